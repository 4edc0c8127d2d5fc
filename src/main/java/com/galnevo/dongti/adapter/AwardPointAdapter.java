/*
 * Backs a list of award-point exchange rows. setItems copies a new model list into the adapter's
 * own list and refreshes. getView reuses row views through a holder stored in the view tag, fills
 * each text field from the row's model, and enables the exchange button only when is_points_status
 * is 1. A click on an enabled button goes to the AwardExchangeListener passed to the constructor,
 * together with that row's points_auction_seq. The hosting screen decides what the exchange does.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.model.AwardPointModel;

import java.util.ArrayList;

/**
 * 往期活动获奖积分兑换列表
 */
public class AwardPointAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not
     * each time a recycled row is rebound.
     */
    static class AwardPointHolder {
        TextView activitySubject;
        TextView expendPoints;
        TextView auctionState;
        TextView exchangeGiftState;
        TextView giftName;
        TextView exchangeGiftDate;
        TextView activityDate;
        Button exchangeButton;
    }

    /**
     * Implemented by the hosting screen, which receives the clicked button and the
     * points_auction_seq of the row it belongs to.
     */
    public interface AwardExchangeListener {
        void onExchangeClick(View v, int pointsAuctionSeq);
    }

    private Context context;
    /**
     * Owned by the adapter. setItems copies into it instead of keeping the caller's list, so edits
     * to the caller's list show only after another setItems call.
     */
    private ArrayList<AwardPointModel> items = new ArrayList<AwardPointModel>();
    private AwardExchangeListener listener;
    private int currentPosition;

    /**
     * 兑换列表构造函数
     *
     * @param context
     * @param listener
     */
    public AwardPointAdapter(Context context, AwardExchangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 设置数据包
     *
     * @param items
     */
    public void setItems(ArrayList<AwardPointModel> items) {
        // A null argument is ignored and the previous rows stay on screen; an empty list clears
        // them.
        if (null != items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same row can get a different id after setItems reorders
        // the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.currentPosition = position;

        final AwardPointHolder holder;
        // A null convertView means no row is available for reuse, so a fresh layout is inflated
        // and its views are looked up once and stored in the tag.
        if (null == convertView) {
            holder = new AwardPointHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.award_points_item, null);
            holder.activitySubject = (TextView) convertView.findViewById(R.id.current_points_summ);
            holder.expendPoints = (TextView) convertView.findViewById(R.id.expend_points);
            holder.auctionState = (TextView) convertView.findViewById(R.id.auction_state);
            holder.exchangeGiftState = (TextView) convertView.findViewById(R.id.exchange_gift_state);

            holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            holder.exchangeGiftDate = (TextView) convertView.findViewById(R.id.exchange_gift_date);
            holder.activityDate = (TextView) convertView.findViewById(R.id.activity_date);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.btn_up_my_points);
            convertView.setTag(holder);
        } else {
            holder = (AwardPointHolder) convertView.getTag();
        }
        Log.e("**********************", "***************" + items.size() + "");
        final AwardPointModel model = items.get(position);
        holder.activitySubject.setText(model.getActivity_subject());
        holder.expendPoints.setText(model.getExpend_points() + "");
        // Only a state of exactly 1 picks the first label; 0 or any other value shows the second
        // one. The gift state on the next line follows the same rule.
        holder.auctionState.setText(model.getAuction_state() == 1 ? "已兑奖" : "未兑奖");
        holder.exchangeGiftState.setText(model.getExchange_gift_state() == 1 ? "已领" : "未领");

        holder.giftName.setText(model.getGift_name());
        holder.exchangeGiftDate.setText(model.getGift_expiry_date());
        // The start and end dates are joined with "--", e.g. a start of "a" and an end of "b"
        // display as "a--b".
        holder.activityDate.setText(model.getActivity_start_date() + "--" + model.getActivity_end_date());
        // The listener is attached again on every bind. A recycled button therefore reports the
        // model of the row it currently shows, not the row it was first bound to.
        if (model.getIs_points_status() == 1) {
            holder.exchangeButton.setEnabled(true);
            holder.exchangeButton.setBackgroundColor(Color.parseColor("#ecbb36"));
            //1、绑定监听事件
            holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //2、回调监听事件
                    listener.onExchangeClick(v, model.getPoints_auction_seq());
                }
            });
        } else {
            // A disabled button still holds any listener an earlier bind attached, but
            // setEnabled(false) keeps touches from firing it.
            holder.exchangeButton.setBackgroundColor(Color.parseColor("#cdcdcd"));
            holder.exchangeButton.setEnabled(false);

        }

        return convertView;
    }
}
