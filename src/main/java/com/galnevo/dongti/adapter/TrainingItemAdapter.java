/*
 * Fills a grid with training items, using the same cell layout and truncation rule as the fitness
 * type grid. When tabType is 0 and more than ten items arrive, setItems keeps the first ten and
 * sets showMore. getView then replaces the tenth cell with a "more" image. The showMore and
 * tabType values set in setItems decide how getView draws each cell, so they must match the
 * current list.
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
import com.galnevo.dongti.bean.TrainBean;

import java.util.ArrayList;

public class TrainingItemAdapter extends BaseAdapter {
    static class TrainingItemHolder {
        ImageView logoImage;
        ImageView moreImage;
        TextView nameText;
    }

    private Context context;
    private ArrayList<TrainBean.DataBean.TrainingItemListBean> items = new ArrayList<TrainBean.DataBean.TrainingItemListBean>();
    /**
     * 0 means the first tab, where lists longer than ten are cut; any other value shows
     * everything.
     */
    private int tabType;
    /**
     * 1 only after a first-tab list was truncated. Other tabs do not reset it, but getView checks
     * tabType first.
     */
    private int showMore=0;
    public TrainingItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<TrainBean.DataBean.TrainingItemListBean> items, int tabType) {
        if (null != items) {
            this.tabType=tabType;
            this.items.clear();
            if(tabType==0){
                // Example: 12 items give ten copies and showMore 1, and cell 9 shows "more". With
                // 10 items the whole list is kept and showMore is 0.
                if(items.size()>10){
                    for (int i=0;i<10;i++){
                        // The copies carry only logo, name and seq, so getItem on a truncated list
                        // returns these new beans rather than the caller's objects.
                        TrainBean.DataBean.TrainingItemListBean bean = new TrainBean.DataBean.TrainingItemListBean();
                        bean.setTraining_item_logo(items.get(i).getTraining_item_logo());
                        bean.setTraining_item_name(items.get(i).getTraining_item_name());
                        bean.setTraining_item_seq(items.get(i).getTraining_item_seq());
                        this.items.add(bean);
                    }
                    showMore=1;
                }else{
                    showMore=0;
                    this.items.addAll(items);
                }
            }else{
                this.items.addAll(items);
            }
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
        final TrainingItemHolder trainingItemHolder;
        if (null == convertView) {
            trainingItemHolder = new TrainingItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            trainingItemHolder.logoImage= (ImageView) convertView.findViewById(R.id.gv_image);
            trainingItemHolder.nameText= (TextView) convertView.findViewById(R.id.gv_text);
            trainingItemHolder.moreImage= (ImageView)convertView.findViewById(R.id.gv_img);
            convertView.setTag(trainingItemHolder);
        } else {
            trainingItemHolder = (TrainingItemHolder) convertView.getTag();
        }
        // Position 9 is the last of the ten kept items; its data is still bound below, but the
        // name and logo stay hidden.
        if(tabType==0&&position==9&&showMore==1){
            trainingItemHolder.moreImage.setVisibility(View.VISIBLE);
            trainingItemHolder.logoImage.setVisibility(View.GONE);
            trainingItemHolder.nameText.setVisibility(View.GONE);
        }else{
            // Every view's visibility is reset on each bind because cells are recycled between the
            // "more" cell and normal cells.
            trainingItemHolder.moreImage.setVisibility(View.GONE);
            trainingItemHolder.logoImage.setVisibility(View.VISIBLE);
            trainingItemHolder.nameText.setVisibility(View.VISIBLE);
        }
        trainingItemHolder.nameText.setText(items.get(position).getTraining_item_name());
        // Picasso rejects an empty path, so an empty logo is loaded as null. That cancels any
        // pending load for the recycled cell instead of throwing.
        if(!items.get(position).getTraining_item_logo().equals("")) {
            Picasso.with(context).load(items.get(position).getTraining_item_logo()).into(trainingItemHolder.logoImage);
        }else{
            Picasso.with(context).load((String) null).into(trainingItemHolder.logoImage);
        }

        return convertView;
    }
}
