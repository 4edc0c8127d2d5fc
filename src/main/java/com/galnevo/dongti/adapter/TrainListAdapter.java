/*
 * Feeds the list of training classes, one row per class with a logo, title, course, venue,
 * address, date and venue admin name. setClasses copies the given list into the adapter and
 * requests a redraw. getView binds each row from that copy, caching the row's views in a holder
 * stored in its tag. VenueTrainingAdapter also uses this file's holder class.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.TrainListBean;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the classes; it starts empty and is refilled only by a non-null list
     * passed to setClasses.
     */
    private ArrayList<TrainListBean.DataBean.ClassInfoListBean> classes=new ArrayList<>();
    private Context context;

    public TrainListAdapter(Context context){
        this.context=context;
    }
    /**
     * Null input keeps the current rows; an empty list clears them.
     */
    public void setClasses(List<TrainListBean.DataBean.ClassInfoListBean> classes){
        if(classes!=null){
            this.classes.clear();
            this.classes.addAll(classes);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // All seven views are found once per inflated row; VenueTrainingAdapter fills only some of
        // these holder fields.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fm_one_page_list_item, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.courseView = (TextView) convertView.findViewById(R.id.one_str);
            holder.venueView = (TextView) convertView.findViewById(R.id.two_str);
            holder.addressView = (TextView) convertView.findViewById(R.id.three_str);
            holder.dateView = (TextView) convertView.findViewById(R.id.four_str);
            holder.adminView = (TextView) convertView.findViewById(R.id.venue_admin_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo loads asynchronously, and a recycled image view has its earlier request
        // replaced by this one.
        Picasso.with(context).load(classes.get(position).getTraining_class_logo()).into(holder.logoView);
        holder.titleView.setText(classes.get(position).getTraining_class_name());
        // Each labelled line joins a fixed prefix to the bean value with concat. The getter must
        // return a non-null string, because concat throws a NullPointerException on a null
        // argument.
        holder.courseView.setText("课程：".concat(classes.get(position).getCourse_name()));
        holder.venueView.setText("场馆：".concat(classes.get(position).getVenue_name()));
        holder.addressView.setText("地址：".concat(classes.get(position).getAddress_info()));
        holder.dateView.setText("日期：".concat(classes.get(position).getCourse_date()));
        // The admin name is shown as is, with no label.
        holder.adminView.setText(classes.get(position).getVenue_admin_name());

        return convertView;
    }
    static class ViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView courseView;
        TextView venueView;
        TextView addressView;
        TextView dateView;
        TextView adminView;
    }
}
