/*
 * Lists the course names of one class as text cells in the gridview_course_adapter layout.
 * setItems accepts any List and copies its elements into the adapter's own ArrayList before
 * refreshing. getView recycles cells through a holder kept in the view tag and sets only the
 * course name.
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

public class CourseAdapter extends BaseAdapter {
    /**
     * Non-static, so each holder also keeps a reference to its adapter. Otherwise it works like
     * the static holders in the other adapters.
     */
    class CourseHolder {
        TextView courseText;
    }

    private ArrayList<TrainDetailsBean.DataBean.ClassInfoListBean.ClassCourseListBean> items = new ArrayList<>();
    private Context context;

    public CourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the old cells remain. Any other list, including an empty one,
     * replaces the contents and triggers a redraw.
     */
    public void setItems(List<TrainDetailsBean.DataBean.ClassInfoListBean.ClassCourseListBean> items) {
        if (null != items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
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
        // The holder stored in a recycled view's tag saves the findViewById lookup on every later
        // bind.
        CourseHolder holder;
        if (null == convertView) {
            holder = new CourseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_course_adapter, null);
            holder.courseText= (TextView) convertView.findViewById(R.id.tv_course);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }
        holder.courseText.setText(items.get(position).getCourse_name());
        return convertView;
    }
}
