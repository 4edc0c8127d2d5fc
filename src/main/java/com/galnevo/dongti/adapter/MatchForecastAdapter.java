/*
 * Supplies match-preview rows to a ListView. setMatchList copies the given items into the
 * adapter's own list and redraws. getView fills each recycled row with event name, venue, start
 * date, organizer and a logo that Picasso loads asynchronously. Rows are reused through the
 * MatchViewHolder kept in each view's tag, so the five lookups by id happen once per inflated row.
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
import com.galnevo.dongti.bean.TrailerBean;
import com.galnevo.dongti.views.LoweImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：赛事预告ListView 适配器
 */

public class MatchForecastAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and only cleared and refilled, so later changes to the list passed to
     * setMatchList do not reach it.
     */
    private ArrayList<TrailerBean.DataBean.MatchForecastListBean> matchList = new
            ArrayList<TrailerBean.DataBean.MatchForecastListBean>();
    private Context context;

    public MatchForecastAdapter(Context context) {
        this.context = context;
    }

    /**
     * 为ListView 添加数据
     *
     * @param data List<TrailerBean.DataBean.MatchForecastListBean>
     */
    public void setMatchList(List<TrailerBean.DataBean.MatchForecastListBean> data) {
        // A null argument is ignored and the previous rows stay on screen; an empty list clears
        // them.
        if (data != null) {
            matchList.clear();
            matchList.addAll(data);
            // Makes the list view ask getCount again and rebind its visible rows.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return matchList.size();
    }

    @Override
    public Object getItem(int position) {
        return matchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder;
        if (convertView == null) {
            holder = new MatchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_head, null);

            holder.logoView = (LoweImageView) convertView.findViewById(R.id.img);
            holder.eventNameView
                    = (TextView) convertView.findViewById(R.id.tv_match_event_name);
            holder.venueView
                    = (TextView) convertView.findViewById(R.id.tv_match_venue);
            holder.beginDateView
                    = (TextView) convertView.findViewById(R.id.tv_match_begin_date);
            holder.sourceView
                    = (TextView) convertView.findViewById(R.id.tv_news_source_from_nm);

            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }

        holder.eventNameView.setText(matchList.get(position).getMatch_event_name());
        holder.venueView.setText(matchList.get(position).getMatch_venue());
        holder.beginDateView.setText(matchList.get(position).getMatch_begin_date());
        holder.sourceView.setText(matchList.get(position).getOrganizer_name());
        // Picasso cancels any earlier request bound to the same recycled image view, so a slow
        // load started for a previous row cannot overwrite this row's logo.
        Picasso
                .with(context)
                .load(matchList.get(position).getTitle_logo())
                .into(holder.logoView);

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class MatchViewHolder {

        LoweImageView logoView;
        TextView eventNameView;
        TextView venueView;
        TextView beginDateView;
        TextView sourceView;
    }
}
