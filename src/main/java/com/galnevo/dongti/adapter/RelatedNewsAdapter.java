/*
 * Feeds a RecyclerView of related news items in three layouts: single image, three images and
 * image_news_count. setRelatedNews copies items in, getItemViewType chooses a layout from the news
 * form and the second logo, onCreateViewHolder inflates it, and onBindViewHolder fills title,
 * source and images according to the holder's class. Unlike NewsListAdapter, rows show no issue
 * date, the three-image choice tests only the second logo, and clicks report four values without
 * any logo.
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
import com.galnevo.dongti.bean.NewsDetailBean;
import com.galnevo.dongti.views.LoweImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：相关新闻列表适配器，支持单图、三图及 image_news_count 三种布局
 */

public class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_ONE_IMAGE doubles as the news_form code 1 tested in getItemViewType.
     */
    private final int TYPE_ONE_IMAGE = 1;
    private final int TYPE_THREE_IMAGE = 2;
    private final int TYPE_COUNT = 3;

    private Context context;
    /**
     * The adapter's own copy, replaced as a whole by setRelatedNews.
     */
    private List<NewsDetailBean.DataBean.RelatedNewsBean> relatedNews = new ArrayList<
            NewsDetailBean.DataBean.RelatedNewsBean>();
    /**
     * Null until setOnRelatedClickListener is called, and clicks are ignored until then.
     */
    private OnRelatedNewsClickListener listener = null;

    public RelatedNewsAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 为RecyclerView 添加子项数据
     *
     * @param data List<NewsDetailBean.DataBean.RelatedNewsBean>
     */
    public void setRelatedNews(List<NewsDetailBean.DataBean.RelatedNewsBean> data) {
        // A null list keeps the current rows; otherwise the items are copied in and every row is
        // rebound.
        if (data != null) {
            relatedNews.clear();
            relatedNews.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For news form 1, an empty second logo gives the single-image layout and any other value
        // the three-image layout; form 2 gives the count layout; any other form gives single
        // image. For example, form 1 with logos "a", "", "c" gives TYPE_ONE_IMAGE, while "", "b",
        // "" gives TYPE_THREE_IMAGE. getTitle_logo2 must not return null here.
        return relatedNews.get(position).getNews_form() == TYPE_ONE_IMAGE
                ? relatedNews.get(position).getTitle_logo2().equals("")
                ? TYPE_ONE_IMAGE
                : TYPE_THREE_IMAGE
                : relatedNews.get(position).getNews_form() == 2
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
            // Only 1, 2 and 3 come from getItemViewType; any other value also gets the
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
        // The holder's class decides which fields are filled; these holders have no time view.
        if (holder instanceof OneImageViewHolder) {
            OneImageViewHolder mHolder = (OneImageViewHolder) holder;
            mHolder.titleView.setText(relatedNews.get(position).getNews_headlines());
            // digestView holds the news source name.
            mHolder.digestView.setText(relatedNews.get(position).getNews_source_from_nm());

            // FIT_XY stretches the picture to the view's bounds regardless of aspect ratio.
            mHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The first non-empty logo is loaded, trying logo1, then logo2, then logo3; for "",
            // "", "c" the third is used. When all three are empty, no request is started for this
            // view.
            if (!relatedNews.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo1())
                        .into(mHolder.imageView);
            } else if (!relatedNews.get(position).getTitle_logo2().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo2())
                        .into(mHolder.imageView);
            } else if (!relatedNews.get(position).getTitle_logo3().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo3())
                        .into(mHolder.imageView);
            }


            // Rebuilt on every bind so a recycled view reports its current item; the position is
            // fixed at bind time and the listener field is read when clicked.
            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only four values are reported; no image source is passed here.
                        listener.onRelatedNewsClick(relatedNews.get(position).getBan_type(),
                                relatedNews.get(position).getNews_seq(),
                                relatedNews.get(position).getNews_form(),
                                relatedNews.get(position).getNews_relatype_seq());
                    }
                }
            });

        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder mHolder = (ThreeImageViewHolder) holder;
            mHolder.titleView.setText(relatedNews.get(position).getNews_headlines());
            mHolder.digestView.setText(relatedNews.get(position).getNews_source_from_nm());

            // This type requires only a non-empty logo2, so logo1 or logo3 may be empty, and an
            // empty logo's slot gets no new request.
            mHolder.leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mHolder.middleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mHolder.rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 加载左图
            if (!relatedNews.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo1())
                        .into(mHolder.leftImageView);
            }
            // 加载中图
            if (!relatedNews.get(position).getTitle_logo2().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo2())
                        .into(mHolder.middleImageView);
            }
            // 加载右图
            if (!relatedNews.get(position).getTitle_logo3().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo3())
                        .into(mHolder.rightImageView);
            }

            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRelatedNewsClick(relatedNews.get(position).getBan_type(),
                                relatedNews.get(position).getNews_seq(),
                                relatedNews.get(position).getNews_form(),
                                relatedNews.get(position).getNews_relatype_seq());
                    }
                }
            });
        } else if (holder instanceof CountViewHolder) {

            /**
             * image_news_count 布局只加载第一张图
             */
            CountViewHolder mHolder = (CountViewHolder) holder;
            mHolder.titleView.setText(relatedNews.get(position).getNews_headlines());
            mHolder.digestView.setText(relatedNews.get(position).getNews_source_from_nm());

            mHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // When logo1 is empty, no request is started for the image view.
            if (!relatedNews.get(position).getTitle_logo1().equals("")) {
                Picasso
                        .with(context)
                        .load(relatedNews.get(position).getTitle_logo1())
                        .into(mHolder.imageView);
            }

            mHolder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRelatedNewsClick(relatedNews.get(position).getBan_type(),
                                relatedNews.get(position).getNews_seq(),
                                relatedNews.get(position).getNews_form(),
                                relatedNews.get(position).getNews_relatype_seq());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's copy, which changes only through setRelatedNews.
        return relatedNews.size();
    }

    /**
     * 处理点击事件的监听器
     */
    public void setOnRelatedClickListener(OnRelatedNewsClickListener listener) {
        // Passing null turns clicks off, since each handler checks for null before calling.
        this.listener = listener;
    }

    /**
     * 点击查看相关新闻详情接口
     */
    public interface OnRelatedNewsClickListener {
        /**
         * Receives the item's ban_type as newsType, then news_seq, news_form, and
         * news_relatype_seq as relatedId.
         */
        void onRelatedNewsClick(int newsType, int newsSeq, int newsForm,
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


        /**
         * Looks up the views of image_news_one once; the casts require these ids and types in that
         * layout, with a RelativeLayout as the click area.
         */
        OneImageViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            imageView = (LoweImageView) itemView.findViewById(R.id.news_src);
            layoutView = (RelativeLayout) itemView.findViewById(R.id.ll_news_one);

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


        /**
         * Looks up the views of image_news_three once; its click area is a LinearLayout.
         */
        ThreeImageViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            layoutView = (LinearLayout) itemView.findViewById(R.id.ll_news_three);
            leftImageView = (LoweImageView) itemView.findViewById(R.id.image_left);
            middleImageView = (LoweImageView) itemView.findViewById(R.id.image_middle);
            rightImageView = (LoweImageView) itemView.findViewById(R.id.image_right);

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

        /**
         * Looks up the views of image_news_count once; the picture uses the id image rather than
         * news_src.
         */
        CountViewHolder(View itemView) {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            imageView = (LoweImageView) itemView.findViewById(R.id.image);
            digestView = (TextView) itemView.findViewById(R.id.news_digest);
            layoutView = (LinearLayout) itemView.findViewById(R.id.ll_news_count);

        }
    }
}
