/*
 * Binds a list of followable sports to ListView rows, each showing the sport name and one of two
 * check images chosen by the bean's selection flag. The caller's list is held by reference, so
 * changing a bean's flag and then calling notifyDataSetChanged redraws that row. getView reuses
 * recycled rows through the holder stored in each view's tag, so the lookups by id run once per
 * inflated row.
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
import com.galnevo.dongti.bean.FollowSportsListBean;

import java.util.ArrayList;

/**
 * Description：体育项目列表适配器
 */

public class FollowSportsAdapter extends BaseAdapter {

    private ArrayList<FollowSportsListBean> sports;
    private LayoutInflater inflater;

    public FollowSportsAdapter(Activity activity, ArrayList<FollowSportsListBean> sports) {
        inflater = LayoutInflater.from(activity);
        this.sports = sports;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows; getItem and getView are
        // only reached for positions below this count.
        return this.sports == null ? 0 : sports.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportViewHolder holder = null;
        if (convertView == null) {
            holder = new SportViewHolder();
            // Inflated without a parent, so layout parameters on the root of sport_adapter are not
            // applied.
            convertView = inflater.inflate(R.layout.sport_adapter, null);

            holder.nameView
                    = (TextView) convertView.findViewById(R.id.tv_sport);
            holder.noView
                    = (ImageView) convertView.findViewById(R.id.iv_no);
            holder.yesView
                    = (ImageView) convertView.findViewById(R.id.iv_yes);

            convertView.setTag(holder);
        } else {
            holder = (SportViewHolder) convertView.getTag();
        }
        // 更新界面
        if (sports.get(position).isSelect()) {
            holder.noView.setVisibility(View.GONE);
            holder.yesView.setVisibility(View.VISIBLE);
        } else {
            holder.noView.setVisibility(View.VISIBLE);
            holder.yesView.setVisibility(View.GONE);
        }
        holder.nameView.setText(sports.get(position).getFollow_sports_name());
        return convertView;
    }

    class SportViewHolder {
        TextView nameView;
        ImageView noView;
        ImageView yesView;
    }
}
