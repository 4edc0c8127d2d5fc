/*
 * Fills a grid with fitness item types. For tabType 0 with more than ten types, setItems keeps
 * only the first ten and sets showMore. getView then turns cell 9, the tenth, into a "more" image
 * with the logo and name hidden. Any other tabType shows every type normally. tabType and showMore
 * are written in setItems and read in getView, so setItems must run before the grid binds cells
 * for a new tab.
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
import com.galnevo.dongti.bean.FitnessItemBean;

import java.util.ArrayList;
import java.util.List;

public class FitnessItemTypeAdapter extends BaseAdapter {

    static class FitnessItemTypeHolder {
        ImageView logoImage;
        ImageView moreImage;
        TextView nameText;
    }

    private Context context;
    private ArrayList<FitnessItemBean.DataBean.FitnessItemTypeListBean> items = new ArrayList<FitnessItemBean.DataBean.FitnessItemTypeListBean>();
    /**
     * 0 selects the first-tab mode that truncates the list; other values show the whole list.
     */
    private int tabType;
    /**
     * 1 when the first tab's list was cut to ten, 0 otherwise. It is written only when tabType is
     * 0, so after a switch to another tab it keeps its old value. getView ignores that value
     * because it also checks tabType.
     */
    private int showMore=0;

    public FitnessItemTypeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FitnessItemBean.DataBean.FitnessItemTypeListBean> items, int tabType) {
        if (null != items) {
            this.tabType = tabType;
            this.items.clear();
            if (tabType == 0) {
                // Example: 14 types give the first ten copied, showMore 1 and cell 9 as "more".
                // Exactly 10 types keep all ten as normal cells with showMore 0, so no type is
                // hidden.
                if (items.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        // Only logo, name and seq are copied into new beans, so getItem on a
                        // truncated list returns these copies, not the caller's objects.
                        FitnessItemBean.DataBean.FitnessItemTypeListBean bean = new FitnessItemBean.DataBean.FitnessItemTypeListBean();
                        bean.setFitness_item_type_logo(items.get(i).getFitness_item_type_logo());
                        bean.setFitness_item_type_name(items.get(i).getFitness_item_type_name());
                        bean.setFitness_item_type_seq(items.get(i).getFitness_item_type_seq());
                        this.items.add(bean);
                    }
                    showMore=1;
                } else {
                    showMore=0;
                    this.items.addAll(items);
                }
            } else {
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
        final FitnessItemTypeHolder fitnessItemTypeHolder;
        if (null == convertView) {
            fitnessItemTypeHolder = new FitnessItemTypeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            fitnessItemTypeHolder.logoImage = (ImageView) convertView.findViewById(R.id.gv_image);
            fitnessItemTypeHolder.nameText = (TextView) convertView.findViewById(R.id.gv_text);
            fitnessItemTypeHolder.moreImage = (ImageView) convertView.findViewById(R.id.gv_img);
            convertView.setTag(fitnessItemTypeHolder);
        } else {
            fitnessItemTypeHolder = (FitnessItemTypeHolder) convertView.getTag();
        }
        // The tenth type's name is still set below but stays hidden while the cell shows the
        // "more" image.
        if (tabType == 0 && position == 9 && showMore == 1) {
            fitnessItemTypeHolder.moreImage.setVisibility(View.VISIBLE);
            fitnessItemTypeHolder.logoImage.setVisibility(View.GONE);
            fitnessItemTypeHolder.nameText.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because cells are recycled. A cell that once
            // showed "more" would otherwise keep its logo and name hidden.
            fitnessItemTypeHolder.moreImage.setVisibility(View.GONE);
            fitnessItemTypeHolder.logoImage.setVisibility(View.VISIBLE);
            fitnessItemTypeHolder.nameText.setVisibility(View.VISIBLE);
        }
        fitnessItemTypeHolder.nameText.setText(items.get(position).getFitness_item_type_name());
        // Picasso rejects an empty path string, so an empty logo is passed as a null path. That
        // cancels any load still pending for this recycled cell instead of throwing.
        if(!"".equals(items.get(position).getFitness_item_type_logo())){
            Picasso.with(context).load(items.get(position).getFitness_item_type_logo()).into(fitnessItemTypeHolder.logoImage);
        } else {
            Picasso.with(context).load((String) null).into(fitnessItemTypeHolder.logoImage);
        }


        return convertView;
    }
}
