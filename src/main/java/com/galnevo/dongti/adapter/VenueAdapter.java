/*
 * Shows venue names as underlined text cells, reusing the gridview_course_adapter layout. setItems
 * copies a new list into the adapter's own ArrayList and refreshes. getView recycles cells through
 * a holder in the view tag, sets the name and adds the underline flag to the text paint.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.VenueBean;

import java.util.ArrayList;

public class VenueAdapter extends BaseAdapter {
    static class VenueHolder {
        TextView nameText;
    }

    private Context context;
    /**
     * Owned by the adapter; setItems copies into it, so the caller's list is not kept.
     */
    private ArrayList<VenueBean> items = new ArrayList<VenueBean>();

    public VenueAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the old cells stay; an empty list clears them.
     */
    public void setItems(ArrayList<VenueBean> items) {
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
        final VenueHolder venueHolder;
        if (null == convertView) {
            venueHolder = new VenueHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_course_adapter, null);
            venueHolder.nameText = (TextView) convertView.findViewById(R.id.tv_course);
            convertView.setTag(venueHolder);
        } else {
            venueHolder = (VenueHolder) convertView.getTag();
        }

        venueHolder.nameText.setText(items.get(position).getName());
        // The underline bit is OR-ed into the existing paint flags, so other flags stay set.
        // Repeating this on a recycled view changes nothing, because the bit is already on.
        venueHolder.nameText.getPaint().setFlags(venueHolder.nameText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return convertView;
    }
}
