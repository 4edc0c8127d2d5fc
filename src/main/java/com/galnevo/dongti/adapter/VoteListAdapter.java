/*
 * Feeds the list of vote activities, one row per activity with its subject, time span, notice,
 * prize, expiry and three status labels. It also carries a vote button and a draw button.
 * setVoteList copies the given items and requests a redraw. getView maps string flags of "1" or
 * "0" onto labels, visibility and button state. A click on an enabled vote button reports that
 * row's ballot options and details to the OnBallotClickListener passed to the constructor.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.model.BallotOptionListModel;
import com.galnevo.dongti.model.VoteListModel;

import java.util.ArrayList;

public class VoteListAdapter extends BaseAdapter{

    /**
     * Adapter-owned copy of the activities; it is empty until setVoteList gets a non-null list.
     */
    private ArrayList<VoteListModel> voteItems=new ArrayList<>();
    private Context context;
    private int position;
    /**
     * Receives button clicks; it is assumed non-null when a click fires.
     */
    private OnBallotClickListener listener;

    /**
     * Called with the clicked view plus the row's option list, subject, content description and
     * auction sequence, so the receiver can open the ballot for that activity.
     */
    public interface OnBallotClickListener{
        void onBallotClick(View view, ArrayList<BallotOptionListModel> list, String name, String content, int auctionSeq);
    }

    /**
     * 初始化投票列表
     * @param context
     * @param listener
     */
    public VoteListAdapter(Context context,OnBallotClickListener listener){
        this.context=context;
        this.listener=listener;

    }

    /**
     * 设置投票列表信息
     * @param items
     */
    public void setVoteList(ArrayList<VoteListModel> items){
        // A null list keeps the current rows; an empty list clears them.
        if(items!=null){
            voteItems.clear();
            voteItems.addAll(items);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return voteItems.size();
    }

    @Override
    public Object getItem(int position) {
        return voteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position=position;
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.vote_list_item,null);
            //投票名称
            holder.titleView= (TextView) convertView.findViewById(R.id.vote_list_item_title);
            //投票时间
            holder.timeView= (TextView) convertView.findViewById(R.id.vote_list_item_time);
            //投票条例
            holder.contentView= (TextView) convertView.findViewById(R.id.vote_list_item_content);
            //奖品名称
            holder.prizeView= (TextView) convertView.findViewById(R.id.vote_list_item_prize);
            //奖品截止时间
            holder.endTimeView= (TextView) convertView.findViewById(R.id.vote_list_item_endTime);
            //投票状态
            holder.voteStateView= (TextView) convertView.findViewById(R.id.vote_list_item_voteState);
            //中奖状态
            holder.winStateView= (TextView) convertView.findViewById(R.id.vote_list_item_isWin);
            //领奖状态
            holder.awardStateView= (TextView) convertView.findViewById(R.id.vote_list_item_awardState);
            //投票按钮
            holder.liftButton= (Button) convertView.findViewById(R.id.vote_list_item_btn_lift);
            //抽奖按钮
            holder.rightButton= (Button)convertView.findViewById(R.id.vote_list_item_btn_right);
            //是否中奖布局
            holder.winLayout= (LinearLayout) convertView.findViewById(R.id.vote_is_win_layout);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Every flag getter used below must return a non-null string, because each one is compared
        // with equals.
        final VoteListModel item = voteItems.get(position);
        holder.titleView.setText(item.getActivity_subject());
        holder.timeView.setText(item.getActivity_start_date()+"--"+item.getActivity_end_date());
        holder.contentView.setText(item.getActivity_notice());
        holder.prizeView.setText(item.getGift_name());
        holder.endTimeView.setText(item.getGift_expiry_date());
        // Only the exact string "1" selects the positive label; "0", or any other value, shows the
        // negative one.
        holder.voteStateView.setText(item.getBallot_state().equals("1") ? "已投" : "未投");
        holder.winStateView.setText(item.getWin_the_prize().equals("1") ? "中奖" : "未中奖");
        holder.awardStateView.setText(item.getExchange_gift_state().equals("1") ? "已领" : "未领");

        //是否中奖
        if(item.getWin_the_prize().equals("1")){
            holder.winLayout.setVisibility(View.VISIBLE);
        }else {
            holder.winLayout.setVisibility(View.INVISIBLE);
        }

        //判断投票按钮是否可以点击
        if(item.getBallot_state().equals("0")&&item.getIs_ballot_status().equals("1")){
            //如果没有投票则显示投票按钮,同时设置按钮可点击
            holder.liftButton.setEnabled(true);
            holder.liftButton.setBackgroundColor(Color.parseColor("#ecbb36"));
            // A new listener is attached on every bind. At click time it reads voteItems at this
            // row's final position, so it reports the current item at that index.
            holder.liftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBallotClick(v,voteItems.get(position).getBallot_option_list(),voteItems.get(position).getActivity_subject(),
                            voteItems.get(position).getContent_description(),voteItems.get(position).getBallot_auction_seq());
                }
            });
        }else {
            //如果已投票或未到投票时间，按钮无法点击置灰色
            holder.liftButton.setBackgroundColor(Color.parseColor("#cdcdcd"));
            // A disabled button delivers no clicks, so a listener left over from an earlier bind
            // of a recycled row does not fire.
            holder.liftButton.setEnabled(false);
        }

        //判断抽奖按钮是否可以点击
        if(item.getPartake_lottery_draw().equals("1")){
            holder.rightButton.setEnabled(false);
            holder.rightButton.setBackgroundColor(Color.parseColor("#cdcdcd"));
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBallotClick(v,voteItems.get(position).getBallot_option_list(),voteItems.get(position).getActivity_subject(),
                            voteItems.get(position).getContent_description(),voteItems.get(position).getBallot_auction_seq());
                }
            });
        }else {
            holder.rightButton.setBackgroundColor(Color.parseColor("#cdcdcd"));
            holder.rightButton.setEnabled(false);
        }
        return convertView;
    }

    /**
     * Caches the row's eight text views, two buttons and the winning layout, so a rebind needs no
     * findViewById calls.
     */
    static class ViewHolder{
        TextView titleView;
        TextView timeView;
        TextView contentView;
        TextView prizeView;
        TextView endTimeView;
        TextView voteStateView;
        TextView winStateView;
        TextView awardStateView;
        Button liftButton;
        Button rightButton;
        LinearLayout winLayout;
    }
}
