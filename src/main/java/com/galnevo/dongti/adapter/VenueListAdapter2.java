/*
 * Feeds the venue list, one row per venue with a logo, name, area, address, phone and admin name.
 * setVenues copies the given list into the adapter and triggers a redraw. getView fills each row
 * from that copy, reusing recycled rows through a holder kept in the row's tag, and loads the logo
 * with Picasso.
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
import com.galnevo.dongti.bean.VenueListsBean;

import java.util.ArrayList;
import java.util.List;

public class VenueListAdapter2 extends BaseAdapter{
    /**
     * Adapter-owned copy of the venues; it stays empty until setVenues receives a non-null list.
     */
    private ArrayList<VenueListsBean.DataBean.VenueListBean> venues=new ArrayList<>();
    private Context context;

    public VenueListAdapter2(Context context){
        this.context=context;
    }
    /**
     * Null is ignored and the current rows stay, while an empty list clears them.
     */
    public void setVenues(List<VenueListsBean.DataBean.VenueListBean> venues){
        if(venues!=null){
            this.venues.clear();
            this.venues.addAll(venues);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public Object getItem(int position) {
        return venues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Six views are looked up per inflated row and cached, so a recycled row binds without
        // searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_list, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.areaView = (TextView) convertView.findViewById(R.id.one_str);
            holder.addressView = (TextView) convertView.findViewById(R.id.two_str);
            holder.phoneView = (TextView) convertView.findViewById(R.id.three_str);
            holder.adminView = (TextView) convertView.findViewById(R.id.venue_admin_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(venues.get(position).getVenue_logo()).into(holder.logoView);
        holder.titleView.setText(venues.get(position).getVenue_name());
        // The administrative area and the geographic position are joined with four spaces, for
        // example "A" and "B" become "A    B". Neither value may be null, because concat throws on
        // null.
        holder.areaView.setText(venues.get(position).getAdmin_area_name().concat("    ").concat(venues.get(position).getGeo_position_name()));
        // The address and phone lines each put a fixed label before the value. Both getters must
        // return non-null strings.
        holder.addressView.setText("地址：".concat(venues.get(position).getAddress_info()));
        holder.phoneView.setText("电话：".concat(venues.get(position).getContact_tel()));
        holder.adminView.setText(venues.get(position).getVenue_admin_name());

        return convertView;
    }
    static class ViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView areaView;
        TextView addressView;
        TextView phoneView;
        TextView adminView;
    }
}
