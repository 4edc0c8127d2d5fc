/*
 * Feeds a venue's training classes into a list, one row per class with an image, class name,
 * course, issue date and fee. The list from the constructor or setTrainings is kept by reference
 * as the adapter's data, with no copy made. getView reuses TrainListAdapter's holder type and
 * fills only the five views that this row layout needs.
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
import com.galnevo.dongti.bean.VenueDetailBean;

import java.util.ArrayList;
import java.util.List;

public class VenueTrainingAdapter extends BaseAdapter {
    /**
     * Holds the caller's list directly, so later changes the caller makes to that list show up
     * here. It may be null, which getCount reports as no rows.
     */
    private ArrayList<VenueDetailBean.TrainingClassListBean> trainings;
    private Context context;

    /**
     * The list must be an ArrayList or null; any other List implementation fails the cast with a
     * ClassCastException.
     */
    public VenueTrainingAdapter(Context context,List<VenueDetailBean.TrainingClassListBean> list){
        this.context=context;
        trainings= (ArrayList<VenueDetailBean.TrainingClassListBean>) list;
    }

    /**
     * Swaps the reference to the caller's list. The same cast rule applies as in the constructor.
     */
    public void setTrainings(List<VenueDetailBean.TrainingClassListBean> trainings){
        this.trainings= (ArrayList<VenueDetailBean.TrainingClassListBean>) trainings;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called with data missing.
        return trainings==null?0:trainings.size();
    }

    @Override
    public Object getItem(int i) {
        return trainings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type is borrowed from TrainListAdapter. Its date and admin fields stay null
        // here because this layout does not bind them.
        TrainListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new TrainListAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.training_adapter, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.courseView = (TextView) convertView.findViewById(R.id.one_str);
            holder.venueView = (TextView) convertView.findViewById(R.id.two_str);
            holder.addressView = (TextView) convertView.findViewById(R.id.three_str);
            convertView.setTag(holder);
        } else {
            holder = (TrainListAdapter.ViewHolder) convertView.getTag();
        }
        // The image URL must be non-null. An empty URL clears the logo view.
        if (!trainings.get(position).getCourse_img_url().equals("")) {
            Picasso.with(context).load(trainings.get(position).getCourse_img_url()).into(holder.logoView);
        } else {
            Picasso.with(context).load((String) null).into(holder.logoView);
        }
        holder.titleView.setText(trainings.get(position).getTraining_class_name());
        holder.courseView.setText("课程：".concat(trainings.get(position).getCourse_name()));
        // The view named for the venue shows the issue date, and the view named for the address
        // shows the fee.
        holder.venueView.setText("日期：".concat(trainings.get(position).getIssued_date()));
        // The fee is joined by string concatenation with a unit suffix. A fee of 200, for example,
        // renders as the label, then "200", then the suffix.
        holder.addressView.setText("收费："+trainings.get(position).getFee_scale()+"元");

        return convertView;
    }
}
