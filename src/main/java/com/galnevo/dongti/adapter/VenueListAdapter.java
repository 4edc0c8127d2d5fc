/*
 * Renders venue entries, each with a Picasso-loaded logo, a title, an area and position line, an
 * address line, a venue line and an admin name. setItems copies the given list into the adapter's
 * own ArrayList and refreshes. getView recycles rows through a holder that caches all six child
 * views in the view tag, then rebinds every field from the entry at that position.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.ListBean;
import com.galnevo.dongti.views.LoweImageView;

import java.util.ArrayList;
import java.util.List;

public class VenueListAdapter extends BaseAdapter {
    static class VenueListHolder {
        LoweImageView logoImage;
        TextView titleText;
        TextView oneStrText;
        TextView twoStrText;
        TextView threeStrText;
        TextView adminNameText;
    }

    private Context context;
    /**
     * Owned by the adapter; the caller's list is copied in, not kept.
     */
    private ArrayList<ListBean.DataBean.FitnessItemListBean> items = new ArrayList<ListBean.DataBean.FitnessItemListBean>();

    public VenueListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current rows; an empty list clears them.
     */
    public void setItems(List<ListBean.DataBean.FitnessItemListBean> items) {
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
        // The bind below loads the logo, sets the title and joins the area and geo position names
        // with two spaces, e.g. "A" and "B" give "A  B". It prefixes the address and venue lines
        // with fixed labels. String.concat is called on or with these values, so each of them must
        // be non-null.
        final VenueListHolder venueListHolder;
        if (null == convertView) {
            venueListHolder = new VenueListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_list, null);
            venueListHolder.logoImage = (LoweImageView) convertView.findViewById(R.id.img);
            venueListHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            venueListHolder.oneStrText = (TextView) convertView.findViewById(R.id.one_str);
            venueListHolder.twoStrText = (TextView) convertView.findViewById(R.id.two_str);
            venueListHolder.threeStrText = (TextView) convertView.findViewById(R.id.three_str);
            venueListHolder.adminNameText = (TextView) convertView.findViewById(R.id.venue_admin_name);
            convertView.setTag(venueListHolder);
        } else {
            venueListHolder = (VenueListHolder) convertView.getTag();
        }

        /**
         * logo
         */
        Picasso.with(context).load(items.get(position).getFitness_item_logo()).into(venueListHolder.logoImage);
        /**
         * title
         */
        venueListHolder.titleText.setText(items.get(position).getFitness_item_name());
        /**
         * 地址
         */
        venueListHolder.oneStrText.setText(items.get(position).getAdmin_area_name().concat("  ").concat(items.get(position).getGeo_position_name()));
        /**
         * 地址信息
         */
        venueListHolder.twoStrText.setText("地址：".concat(items.get(position).getAddress_info()));
        /**
         * 场馆
         */
        venueListHolder.threeStrText.setText("场馆：".concat(items.get(position).getVenue_name()));
        /**
         * 管理员姓名
         */
        venueListHolder.adminNameText.setText(items.get(position).getVenue_admin_name());
        // Every field is set again on each call, so a recycled row shows only the current entry's
        // data.
        return convertView;
    }
}
