/*
 * Shows the user's gift packages in a ListView. setCardBags copies a new list in and redraws.
 * getView fills a recycled row with activity subject, gift name, expiry date, exchange state text
 * and exchange date, and the exchange state code decides whether the row's button area is visible.
 * Rows are reused through the holder kept in the view tag.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.MyCardBagListBean;

import java.util.ArrayList;

/**
 * Description：我的礼包ListView 适配器
 */
public class MyCardBagAdapter extends BaseAdapter {

    /**
     * The adapter's own copy; setCardBags clears and refills it, so the caller's list object is
     * not kept.
     */
    private ArrayList<MyCardBagListBean> cardBags = new ArrayList<>();
    /**
     * Overwritten by every getView call with the position being bound, so it holds the last row
     * bound, not a selected one.
     */
    private int currentPosition;
    private Context context;
    private Callback2 listener;

    public MyCardBagAdapter(Context context) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 为ListView 添加数据
     *
     * @param cardBagList ArrayList<MyCardBagListBean>
     */
    public void setCardBags(ArrayList<MyCardBagListBean> cardBagList) {
        // A null list leaves the current rows unchanged; an empty one clears the view.
        if (cardBagList != null) {
            cardBags.clear();
            cardBags.addAll(cardBagList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return cardBags.size();
    }

    @Override
    public Object getItem(int position) {
        return cardBags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCardBagViewHolder holder = null;
        currentPosition = position;
        if (convertView == null) {
            holder = new MyCardBagViewHolder();
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.my_card_bag_list_item, null);
            holder.subjectView
                    = (TextView) convertView.findViewById(R.id.activity_subject);
            holder.expiryDateView
                    = (TextView) convertView.findViewById(R.id.gift_expiry_date);
            holder.giftNameView
                    = (TextView) convertView.findViewById(R.id.gift_name);
            holder.stateView
                    = (TextView) convertView.findViewById(R.id.exchange_gift_state);
            holder.exchangeDateView
                    = (TextView) convertView.findViewById(R.id.exchange_gift_date);
            holder.layoutView
                    = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (MyCardBagViewHolder) convertView.getTag();
        }

        // Fetched once per call and reused for all the fields below.
        MyCardBagListBean bean = cardBags.get(position);

        holder.subjectView.setText(bean.getActivity_subject());
        holder.giftNameView.setText(bean.getGift_name());
        holder.expiryDateView.setText(bean.getGift_expiry_date());
        holder.stateView.setText(bean.getExchange_gift_state_nm());
        holder.exchangeDateView.setText(bean.getExchange_gift_date());

        /**
         * 兑奖状态为 "1" 时显示按钮区域, 否则设为 INVISIBLE 隐藏
         */

        if (bean.getExchange_gift_state().equals("1")) {
            holder.layoutView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the area's space, so rows with and without the
            // buttons have the same height. Both branches set visibility because a recycled row
            // may carry the other state.
            holder.layoutView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class MyCardBagViewHolder {

        TextView subjectView;
        TextView giftNameView;
        TextView expiryDateView;
        TextView stateView;
        TextView exchangeDateView;
        LinearLayout layoutView;

    }

    /**
     * Declares no methods, so implementing it adds no behaviour.
     */
    public interface Callback2 {

    }
}
