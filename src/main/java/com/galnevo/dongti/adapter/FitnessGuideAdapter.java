/*
 * Renders fitness guide entries, each with an image that Picasso loads from title_logo, a title
 * and an issue date. setItems copies the given list into the adapter's own ArrayList and
 * refreshes. getView recycles rows through a holder that caches all five child views in the view
 * tag, then binds the image and text from the entry at that position.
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
import com.galnevo.dongti.bean.FitnessListBean;

import java.util.ArrayList;
import java.util.List;

public class FitnessGuideAdapter extends BaseAdapter {
    static class FitnessGuideHolder {
        ImageView imageView;
        TextView titleText;
        TextView oneStrText;
        TextView twoStrText;
        TextView threeStrText;
    }

    private Context context;
    /**
     * Owned by the adapter; the caller's list is copied in, not kept.
     */
    private ArrayList<FitnessListBean.DataBean.FitnessGuideListBean> items = new ArrayList<FitnessListBean.DataBean.FitnessGuideListBean>();

    public FitnessGuideAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current rows; an empty list clears them.
     */
    public void setItems(List<FitnessListBean.DataBean.FitnessGuideListBean> items) {
        if (null != items) {
            this.items.clear();
            this.items.addAll(items);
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
        // Five child views are cached even though only the image, title and third line are bound
        // below.
        final FitnessGuideHolder fitnessGuideHolder;
        if (null == convertView) {
            fitnessGuideHolder = new FitnessGuideHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fm_one_page_list_item, null);
            fitnessGuideHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            fitnessGuideHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            fitnessGuideHolder.oneStrText = (TextView) convertView.findViewById(R.id.one_str);
            fitnessGuideHolder.twoStrText = (TextView) convertView.findViewById(R.id.two_str);
            fitnessGuideHolder.threeStrText = (TextView) convertView.findViewById(R.id.three_str);
            convertView.setTag(fitnessGuideHolder);
        } else {
            fitnessGuideHolder = (FitnessGuideHolder) convertView.getTag();
        }
        // Picasso loads asynchronously, and a new into() on the same ImageView cancels that view's
        // earlier request. A recycled row therefore does not later receive the image of the row it
        // showed before.
        Picasso.with(context).load(items.get(position).getTitle_logo()).into(fitnessGuideHolder.imageView);
        fitnessGuideHolder.titleText.setText(items.get(position).getFitness_guide_titile());

        // The issue date is shown in the third line of the row.
        fitnessGuideHolder.threeStrText.setText(items.get(position).getIssued_date());

        return convertView;
    }
}
