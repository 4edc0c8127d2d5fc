/*
 * Feeds a RecyclerView of news items in three layouts: single image, three images, and the
 * image_news_count layout. setNewsList copies the items into the adapter's list, getItemViewType
 * picks a layout code from each item's form and logo fields, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder tells the holder kinds apart by class and fills
 * title, source, issue date and images. Each row's click passes that item's first logo, ban type,
 * sequence, form and related-type sequence to the listener set through setOnNewsClickListener.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.News;
import com.galnevo.dongti.views.LoweImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：新闻列表适配器，支持单图、三图及 image_news_count 三种布局
 */

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_ONE_IMAGE also serves as the news_form code 1 compared in getItemViewType; as view
     * types the three values only need to differ from one another.
     */
    private final int TYPE_ONE_IMAGE = 1;
    private final int TYPE_THREE_IMAGE = 2;
    private final int TYPE_COUNT = 3;

    private Context context;
    /**
     * Owned by the adapter; every position the RecyclerView passes in indexes this list.
     */
    private List<News.DataBean.NewsListBean> newsList = new ArrayList<
            News.DataBean.NewsListBean>();
    /**
     * Stays null until setOnNewsClickListener is called, and clicks are ignored until then.
     */
    private OnNewsClickListener listener = null;

    public NewsListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 为RecyclerView 添加子项数据
     *
     * @param data List<News.DataBean.NewsListBean>
     */
    public void setNewsList(List<News.DataBean.NewsListBean> data) {
        // Null keeps the current items. Otherwise the list is replaced, and notifyDataSetChanged
        // rebinds every row and asks for its view type again.
        if (data != null) {
            newsList.clear();
            newsList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // News form 1 becomes the three-image type only when all three logos are non-empty, and
        // single image otherwise; form 2 becomes the count type; any other form falls back to
        // single image. For example, form 1 with logos "a", "b", "" gives TYPE_ONE_IMAGE, and form
        // 5 gives TYPE_ONE_IMAGE. Each logo getter must return a non-null string, because equals
        // is called on it.
        return newsList.get(position).getNews_form() == TYPE_ONE_IMAGE
                ? !newsList.get(position).getTitle_logo1().equals("")
                && !newsList.get(position).getTitle_logo2().equals("")
                && !newsList.get(position).getTitle_logo3().equals("")
                ? TYPE_THREE_IMAGE
                : TYPE_ONE_IMAGE
                : newsList.get(position).getNews_form() == 2
                ? TYPE_COUNT
                : TYPE_ONE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_THREE_IMAGE) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.image_news_three, parent, false);
            holder = new ThreeImageViewHolder(view);
        } else if (viewType == TYPE_ONE_IMAGE) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.image_news_one, parent, false);
            holder = new OneImageViewHolder(view);
        } else if (viewType == TYPE_COUNT) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.image_news_count, parent, false);
            holder = new CountViewHolder(view);
        } else {
            // getItemViewType returns only 1, 2 or 3; any other viewType still gets the
            // single-image layout.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.image_news_one, parent, false);
            holder = new OneImageViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, decides which
        // layout's fields are filled.
        if (holder instanceof OneImageViewHolder) {
            OneImageViewHolder mHolder = (OneImageViewHolder) holder;
            mHolder.titleView.setText(newsList.get(position).getNews_headlines());
            // digestView shows the news source name, not a summary.
            mHolder.digestView.setText(newsList.get(position).getNews_source_from_nm());
            /**
             * Please take notice: This Textview is used to show time
             */
            mHolder.timeView.setText(newsList.get(position).getIssued_date());


            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            mHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The first non-empty logo wins: logo1, then logo2, then logo3. For example, logo1 ""
            // and logo2 "b" use "b". If all three are empty, imageView is cleared, along with any
            // load still pending for it from an earlier row.
            if (!newsList.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo1())
                        .into(mHolder.imageView);
            } else if (!newsList.get(position).getTitle_logo2().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo2())
                        .into(mHolder.imageView);
            } else if (!newsList.get(position).getTitle_logo3().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo3())
                        .into(mHolder.imageView);
            } else {
                Picasso.with(context).load((String) null).into(mHolder.imageView);
            }


            // A new listener replaces the previous one on each bind, so a recycled view reports
            // its current item. The position is fixed at bind time, while the listener field is
            // read at click time, so a listener set after binding still receives clicks.
            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {

                        // title_logo1 is passed as newsSrc even when the picture shown came from
                        // logo2 or logo3.
                        listener.onNewsClick(newsList.get(position).getTitle_logo1(),
                                newsList.get(position).getBan_type(),
                                newsList.get(position).getNews_seq(),
                                newsList.get(position).getNews_form(),
                                newsList.get(position).getNews_relatype_seq());
                    }
                }
            });

        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder mHolder = (ThreeImageViewHolder) holder;
            mHolder.titleView.setText(newsList.get(position).getNews_headlines());
            mHolder.digestView.setText(newsList.get(position).getNews_source_from_nm());
            /**
             * Please take notice: This Textview is used to show time
             */
            mHolder.timeView.setText(newsList.get(position).getIssued_date());

            // getItemViewType gives this type only when all three logos are non-empty, so each
            // check below passes for any item that reaches here.
            mHolder.leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mHolder.middleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mHolder.rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 加载左图
            if (!newsList.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo1())
                        .into(mHolder.leftImageView);
            }
            // 加载中图
            if (!newsList.get(position).getTitle_logo2().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo2())
                        .into(mHolder.middleImageView);
            }
            // 加载右图
            if (!newsList.get(position).getTitle_logo3().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo3())
                        .into(mHolder.rightImageView);
            }

            // Same click contract as the single-image row: logo1 is passed although three images
            // are shown.
            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsClick(newsList.get(position).getTitle_logo1(),
                                newsList.get(position).getBan_type(),
                                newsList.get(position).getNews_seq(),
                                newsList.get(position).getNews_form(),
                                newsList.get(position).getNews_relatype_seq());
                    }
                }
            });
        } else if (holder instanceof CountViewHolder) {

            /**
             * image_news_count 布局只加载第一张图
             */
            CountViewHolder mHolder = (CountViewHolder) holder;
            mHolder.titleView.setText(newsList.get(position).getNews_headlines());
            mHolder.digestView.setText(newsList.get(position).getNews_source_from_nm());
            /**
             * Please take notice: This Textview is used to show time
             */
            mHolder.timeView.setText(newsList.get(position).getIssued_date());

            mHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only logo1 is used here. An empty logo1 clears the view and any load pending for it.
            if (!newsList.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(newsList.get(position).getTitle_logo1())
                        .into(mHolder.imageView);
            } else {
                Picasso.with(context).load((String) null).into(mHolder.imageView);
            }

            // Reports the same five values as the other row kinds.
            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsClick(newsList.get(position).getTitle_logo1(),
                                newsList.get(position).getBan_type(),
                                newsList.get(position).getNews_seq(),
                                newsList.get(position).getNews_form(),
                                newsList.get(position).getNews_relatype_seq());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, so it changes only through setNewsList.
        return newsList.size();
    }

    /**
     * 处理点击事件的监听器
     */
    public void setOnNewsClickListener(OnNewsClickListener listener) {
        // Passing null turns clicks off, since every click handler checks for null.
        this.listener = listener;
    }

    /**
     * 点击查看新闻详情接口
     */
    public interface OnNewsClickListener {
        /**
         * Arguments arrive in this order: the item's title_logo1 as newsSrc, ban_type as newsType,
         * then news_seq, news_form, and news_relatype_seq as relatedId.
         */
        void onNewsClick(String newsSrc, int newsType, int newsSeq, int newsForm,
                         int relatedId);
    }

    /**
     * 单图ViewHolder
     */
    private class OneImageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView digestView;
        LoweImageView imageView;
        RelativeLayout layoutView;
        TextView timeView;

        /**
         * Looks up the views of image_news_one once; the casts require these ids to exist in that
         * layout with these view types, with a RelativeLayout as the click area.
         */
        OneImageViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            imageView = (LoweImageView) itemView.findViewById(R.id.news_src);
            layoutView = (RelativeLayout) itemView.findViewById(R.id.ll_news_one);
            timeView = (TextView) itemView.findViewById(R.id.news_time);

        }
    }


    /**
     * 三图ViewHolder
     */
    private class ThreeImageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LoweImageView leftImageView;
        LoweImageView middleImageView;
        LoweImageView rightImageView;
        TextView digestView;
        LinearLayout layoutView;
        TextView timeView;

        /**
         * Looks up the views of image_news_three once; here the click area is a LinearLayout.
         */
        ThreeImageViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            layoutView = (LinearLayout) itemView.findViewById(R.id.ll_news_three);
            leftImageView = (LoweImageView) itemView.findViewById(R.id.image_left);
            middleImageView = (LoweImageView) itemView.findViewById(R.id.image_middle);
            rightImageView = (LoweImageView) itemView.findViewById(R.id.image_right);
            /**
             * timeview
             */
            timeView = (TextView) itemView.findViewById(R.id.news_time);


        }
    }

    /**
     * image_news_count 布局ViewHolder
     */
    private class CountViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LoweImageView imageView;
        TextView digestView;
        LinearLayout layoutView;
        TextView timeView;

        /**
         * Looks up the views of image_news_count once; its picture view has the id image, unlike
         * news_src in the single-image layout.
         */
        CountViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            imageView = (LoweImageView) itemView.findViewById(R.id.image);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            layoutView = (LinearLayout) itemView.findViewById(R.id.ll_news_count);
            /**
             * timeview
             */
            timeView = (TextView) itemView.findViewById(R.id.news_time);
        }
    }
}
