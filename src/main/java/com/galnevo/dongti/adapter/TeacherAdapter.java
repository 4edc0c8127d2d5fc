/*
 * Feeds a list view with a training class's teachers, one row per teacher showing a photo, name
 * and type. setTeachers copies the given list into the adapter and triggers a redraw. getView then
 * fills each row from that copy, reusing recycled rows through a holder in the row's tag, and
 * loads the photo asynchronously with Picasso.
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
import com.galnevo.dongti.bean.TrainDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the teachers; it stays empty until a non-null list is supplied.
     */
    private ArrayList<TrainDetailsBean.DataBean.ClassInfoListBean.TeacherInfoListBean>teachers=new ArrayList<>();
    private Context context;

    public TeacherAdapter(Context context){
        this.context=context;
    }
    /**
     * A null list is ignored and the old rows remain; an empty list clears the view.
     */
    public void setTeachers(List<TrainDetailsBean.DataBean.ClassInfoListBean.TeacherInfoListBean>teachers){
        if(teachers!=null){
            this.teachers.clear();
            this.teachers.addAll(teachers);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated from the second detail layout, and its image and two text views
        // are cached in the holder for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_details2, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_img3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // FIT_XY stretches the photo to fill the image view exactly, ignoring its aspect ratio.
        holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads the image off the main thread. Binding a recycled view to a new URL
        // replaces the request still pending for that view, so an old photo does not land in the
        // wrong row.
        Picasso.with(context).load(teachers.get(position).getTeacher_logo()).into(holder.logoView);
        holder.nameView.setText(teachers.get(position).getTeacher_name());
        holder.typeView.setText(teachers.get(position).getTeacher_type_nm());

        return convertView;
    }
    static class ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView typeView;
    }
}
