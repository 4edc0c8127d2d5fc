/*
 * Feeds a list view with the courses of a training class, one row per course showing its name and
 * fee. setCourses replaces the adapter's own copy of the list and asks for a redraw. getView then
 * binds each row from that copy, reusing recycled rows through a holder stored in the row's tag.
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

public class CourseAdapter2 extends BaseAdapter{
    /**
     * Adapter-owned copy of the last list given to setCourses; it starts empty, so no rows appear
     * until data arrives.
     */
    private ArrayList<TrainDetailsBean.DataBean.ClassInfoListBean.ClassCourseListBean> courses=new ArrayList<>();
    private Context context;

    public CourseAdapter2(Context context){
        this.context=context;
    }
    /**
     * A null argument is ignored and the current rows stay; an empty list clears them.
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
        // Only a new row is inflated and searched for its two text views; a recycled row hands
        // them back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_details1, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.feeView = (TextView) convertView.findViewById(R.id.item_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(courses.get(position).getCourse_name());
        // Concatenating with an empty string turns the fee into text, whatever type the getter
        // returns.
        holder.feeView.setText(""+courses.get(position).getFee_scale());

        return convertView;
    }
    static class ViewHolder {
        TextView nameView;
        TextView feeView;
    }
}
