/*
 * Shows the member's points history, one row per IntegralBean with its date, operation type name,
 * points value and balance after the change. setItems copies a new list into the adapter's own
 * ArrayList and refreshes. getView recycles row views through a holder cached in the view tag.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.IntegralBean;

import java.util.ArrayList;

public class IntegralAdapter extends BaseAdapter {

    static class IntegralHolder {

        TextView dateText;
        TextView operationText;
        TextView integralText;
        TextView surplusText;
    }

    private Context context;
    /**
     * Owned by the adapter; setItems copies into it, so the caller's list is not kept.
     */
    private ArrayList<IntegralBean> items = new ArrayList<IntegralBean>();

    public IntegralAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the previous history stays visible; an empty list clears it.
     */
    public void setItems(ArrayList<IntegralBean> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only for freshly inflated rows and read back from the tag
        // otherwise, so each row's lookups happen once.
        final IntegralHolder integralHolder;
        if (null == convertView) {
            integralHolder = new IntegralHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_item, null);
            integralHolder.dateText = (TextView) convertView.findViewById(R.id.integral_item_data);
            integralHolder.operationText = (TextView) convertView.findViewById(R.id.integral_item_operation);
            integralHolder.integralText = (TextView) convertView.findViewById(R.id.integral_item_integralnub);
            integralHolder.surplusText = (TextView) convertView.findViewById(R.id.integral_item_surplus);
            convertView.setTag(integralHolder);
        } else {
            integralHolder = (IntegralHolder) convertView.getTag();
        }

        // All four text views are written on every bind, so a recycled row keeps nothing from the
        // entry it showed before.
        IntegralBean bean = items.get(position);
        integralHolder.dateText.setText(bean.getGet_point_date());
        integralHolder.operationText.setText(bean.getPoint_operate_type_nm());
        integralHolder.integralText.setText(bean.getGet_point_value());
        integralHolder.surplusText.setText(bean.getCurrent_points_summ());
        return convertView;
    }
}
