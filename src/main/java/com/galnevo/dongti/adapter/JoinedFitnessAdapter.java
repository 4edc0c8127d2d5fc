/*
 * Displays joined-fitness options, each with a name and one of two marker images chosen by the
 * bean's isSelect flag. Unlike the other adapters, it keeps the list reference the caller passes
 * in and has no setItems. The caller changes selection by editing the beans in that list and then
 * calls notifyDataSetChanged to redraw.
 */
package com.galnevo.dongti.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.JoinedFitnessListBean;

import java.util.ArrayList;

public class JoinedFitnessAdapter extends BaseAdapter {
    class JoinedFitnessHolder {
        TextView nameText;
        ImageView noImage;
        ImageView yesImage;
    }

    /**
     * Shared with the caller and possibly null; getCount then reports 0 rows, so getView is never
     * asked for one.
     */
    private ArrayList<JoinedFitnessListBean> items;
    private LayoutInflater inflater;

    public JoinedFitnessAdapter(Activity activity,ArrayList<JoinedFitnessListBean> items) {
        // The inflater is created once from the activity and reused for every row instead of being
        // looked up per call.
        inflater = LayoutInflater.from(activity);
        this.items=items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        JoinedFitnessHolder holder;
        if (null == convertView) {
            holder = new JoinedFitnessHolder();
            convertView = inflater.inflate(R.layout.sport_adapter, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_sport);
            holder.noImage = (ImageView) convertView.findViewById(R.id.iv_no);
            holder.yesImage = (ImageView) convertView.findViewById(R.id.iv_yes);
            convertView.setTag(holder);
        } else {
            holder = (JoinedFitnessHolder) convertView.getTag();
        }

        // Exactly one of the two markers is visible after each bind, and both are set every time,
        // so recycled rows do not keep the previous row's marker.
        if (items.get(position).isSelect()) {
            holder.noImage.setVisibility(View.GONE);
            holder.yesImage.setVisibility(View.VISIBLE);
        } else {
            holder.noImage.setVisibility(View.VISIBLE);
            holder.yesImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(items.get(position).getJoined_fitness_name());
        return convertView;
    }
}
