/*
 * Feeds a list view with the courses of a training class, one row per course showing its name and
 * start date. setCourses copies the given list into the adapter and requests a redraw. getView
 * binds rows from that copy and reuses recycled rows through a holder kept in each row's tag.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.TrainDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class CourseDateAdapter extends BaseAdapter{
    /**
     * Adapter-owned copy of the courses; it is empty until setCourses receives a non-null list.
     */
    private ArrayList<TrainDetailsBean.DataBean.ClassInfoListBean.ClassCourseListBean> courses=new ArrayList<>();
    private Context context;

    public CourseDateAdapter(Context context){
        this.context=context;
    }
    /**
     * Null input leaves the existing rows untouched, while an empty list removes them all.
     */
    public void setCourses(List<TrainDetailsBean.DataBean.ClassInfoListBean.ClassCourseListBean> courses){
        if(courses!=null){
            this.courses.clear();
            this.courses.addAll(courses);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The text views are looked up once per inflated row and cached in the holder, so later
        // binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_details1, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(courses.get(position).getCourse_name());
        // The start date is shown exactly as the bean holds it, with no label or formatting added.
        holder.dateView.setText(courses.get(position).getCourse_start_date());

        return convertView;
    }
    static class ViewHolder {
        TextView nameView;
        TextView dateView;
    }
}
