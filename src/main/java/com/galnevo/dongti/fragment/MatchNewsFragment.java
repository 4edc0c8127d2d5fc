/*
 * Shows a paged news list whose category and news type come from the tag argument. initData maps
 * the tag to category and newsType. Pull-down then calls loadNews for page 1 with the refreshPage
 * flag, and pull-up raises page and calls it with the startPage flag. The reply empties newsList
 * only for a reload, appends new rows, and steps page back when an append gets nothing, fails or
 * has a non-success status. Showing the fragment again starts a refresh.
 */
package com.galnevo.dongti.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.NewsDetail;
import com.galnevo.dongti.adapter.NewsListAdapter;
import com.galnevo.dongti.bean.News;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private NewsListAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    private List<News.DataBean.NewsListBean> newsList;
    private String tag;

    /**
     * Last page appended. It is reset to 1 after a reload's rows arrive and lowered by one when an
     * append gets nothing.
     */
    private int page = 1;
    private int startPage = 1;
    private int refreshPage = 0;
    /**
     * Both fields keep these defaults for a tag that matches no case in initData.
     */
    private int category = 0;//体育项目种类
    private int newsType = 99;//新闻类型

    public static MatchNewsFragment newInstance(String tag) {
        MatchNewsFragment fragment = new MatchNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fm_three_page, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString("tag");
        }
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshLayout.autoRefresh();//自动刷新
        }
    }

    /**
     * Calls refreshLayout without a null check, so it needs initViews to have run; false does
     * nothing.
     */
    public void autoRefresh(boolean is) {
        if (is) {
            refreshLayout.autoRefresh();//自动刷新
        }
    }

    @Override
    public void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        autoRefresh(true);
        newsList = new ArrayList<>();

        // FmBodybuilding gives category 2 with newsType left at 99. The three match tags give
        // category 3, with newsType 2, 1 and 3 in the order listed. The tag must be set, since
        // equals is called on it.
        if (tag.equals("FmBodybuilding")) {//健身
            category = 2;
        } else if (tag.equals("FmMatchScene")) {//赛事场景
            category = 3;
            newsType = 2;
        } else if (tag.equals("FmMatchIntroduce")) {//赛事简介
            category = 3;
            newsType = 1;
        } else if (tag.equals("FmMatchReview")) {//赛事评述
            category = 3;
            newsType = 3;
        }

        newsAdapter = new NewsListAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//上拉加载
                // Raised before asking; loadNews lowers it again if the page comes back empty or
                // the request fails.
                page++;
                // topFlag is always 99 here, and the field newsType is passed in.
                loadNews(99, newsType, page, startPage);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
                // The counter goes back to 1 when the reload's rows have come.
                loadNews(99, newsType, 1, refreshPage);
            }
        });

        newsAdapter.setOnNewsClickListener(new NewsListAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(String newsMainImg, int newsBantype, int newsSeq, int newsForm, int newsRelatypeSeq) {
                Intent intent = new Intent(getActivity(), NewsDetail.class);
                intent.putExtra("type", 1);
                intent.putExtra("img", newsMainImg);
                intent.putExtra("ban_type", newsBantype);
                intent.putExtra("news_seq", newsSeq);
                intent.putExtra("news_form", newsForm);
                intent.putExtra("news_relatype_seq", newsRelatypeSeq);
                startActivity(intent);
            }
        });
    }

    /**
     * The newsType parameter shadows the field. Ten items are requested per page. A pageFlag equal
     * to refreshPage empties newsList when its successful reply arrives.
     */
    public void loadNews(int topFlag, int newsType, final int page, final int pageFlag) {
        // category comes from the field, newsType from the parameter.
        ApiRequests.getAllNewsList(category, topFlag, newsType, page, 10, new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                Log.e("新闻列表", res);
                News news = JsonUtils.fromJson(res, News.class);
                if (news.getStatus().equals("success")) {
                    if (pageFlag == refreshPage) {
                        newsList.clear();
                        MatchNewsFragment.this.page = 1;
                    }
                    News.DataBean data = news.getData();
                    // An empty reply is found by comparing toString with "[]". An empty append
                    // lowers page, e.g. 5 to 4, so the next pull-up asks for 5 again. An empty
                    // reload leaves the list cleared and shows the no-data toast.
                    if (data.getNewsList().toString().equals("[]")) {
                        if (pageFlag == startPage) {
                            MatchNewsFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        newsList.addAll(data.getNewsList());
                    }
                    // The adapter always gets the same list, holding every page since the last
                    // reload.
                    newsAdapter.setNewsList(newsList);
                } else {
                    // A non-success append is stepped back like a failed one. A non-success reload
                    // changes neither newsList nor page.
                    if (pageFlag == startPage) {
                        MatchNewsFragment.this.page = page - 1;
                    }
                    ToastUtils.show(getActivity(), news.getReason());
                }
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                // A failed append steps the page back, so the next append asks for it again.
                if (pageFlag == startPage) {
                    MatchNewsFragment.this.page = page - 1;
                }
            }
        });
    }
}
