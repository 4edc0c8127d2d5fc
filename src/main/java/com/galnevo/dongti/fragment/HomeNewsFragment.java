/*
 * Shows a paged news list filtered by one of four radio buttons. onLoadmore and onRefresh read
 * which button is checked and pass 1 to 4 as localType, or 99 when none is checked. Checking a
 * button, or the fragment becoming visible, starts a refresh. loadNews' reply empties newsList
 * only for a reload, appends new rows, and steps page back when an append gets nothing or fails.
 * Hiding the fragment clears the check, so the next load uses 99.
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
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class HomeNewsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioButton rbOne, rbTwo, rbThree, rbFour;
    private RecyclerView recyclerView;
    private FrameLayout loadingFrame;
    private SmartRefreshLayout refreshLayout;
    private RadioGroup radioGroup;
    private NewsListAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    private List<News.DataBean.NewsListBean> newsList;

    /**
     * Next page number to request. It starts at 1 and goes back to 1 when a reload's rows have
     * come.
     */
    private int page = 1;
    /**
     * pageFlag value for appending; loadNews lowers page by one when such a request gets an empty
     * list or fails.
     */
    private int startPage = 1;
    /**
     * pageFlag value for a reloading request. loadNews empties newsList when a successful answer
     * to a request with this value arrives.
     */
    private int refreshPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_page, null);
        initViews(view);
        initData();
        // The radio listener is attached last, after initData has already asked for the first
        // refresh.
        initListeners();
        return view;
    }

    @Override
    public void initViews(View view) {
        loadingFrame = (FrameLayout) view.findViewById(R.id.fl);
        rbOne = (RadioButton) view.findViewById(R.id.fm_rb_one);
        rbTwo = (RadioButton) view.findViewById(R.id.fm_rb_two);
        rbThree = (RadioButton) view.findViewById(R.id.fm_rb_three);
        rbFour = (RadioButton) view.findViewById(R.id.fm_rb_four);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        radioGroup = (RadioGroup) view.findViewById(R.id.fm_rg);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView has set the fields, hence the null checks.
        if (isVisibleToUser) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();//自动刷新
            }
        } else {
            if (radioGroup != null) {
                // clearCheck reports the id -1 to onCheckedChanged, which matches no case, so
                // hiding starts no load. The next load then uses localType 99.
                radioGroup.clearCheck();
            }
        }

    }

    @Override
    public void initData() {
        newsList = new ArrayList<>();
        // The loading frame is hidden at once, and the list's refresh header shows progress from
        // here on.
        loadingFrame.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();//自动刷新
        // Button labels are set in code. The checked button, not its label, decides the localType.
        rbOne.setText("东体");
        rbTwo.setText("上海");
        rbThree.setText("国内");
        rbFour.setText("国际");

        newsAdapter = new NewsListAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);

        //加载，刷新数据
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//上拉加载
                // The counter is raised before the request. If that page comes back empty or
                // the request fails, loadNews steps it back by one.
                page++;
                // The checked button decides localType: the first to fourth give 1 to 4, and none
                // checked gives 99.
                if (rbOne.isChecked()) {
                    loadNews(1, page, startPage);
                } else if (rbTwo.isChecked()) {
                    loadNews(2, page, startPage);
                } else if (rbThree.isChecked()) {
                    loadNews(3, page, startPage);
                } else if (rbFour.isChecked()) {
                    loadNews(4, page, startPage);
                } else {
                    loadNews(99, page, startPage);
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
                // The counter goes back to 1 when the reload's rows have come.
                if (rbOne.isChecked()) {
                    loadNews(1, 1, refreshPage);
                } else if (rbTwo.isChecked()) {
                    loadNews(2, 1, refreshPage);
                } else if (rbThree.isChecked()) {
                    loadNews(3, 1, refreshPage);
                } else if (rbFour.isChecked()) {
                    loadNews(4, 1, refreshPage);
                } else {
                    loadNews(99, 1, refreshPage);
                }
            }
        });

        // Each listener argument is passed to NewsDetail as an extra, alongside type 1.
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

    @Override
    public void initListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Asks for ten items of the given page, with localType as the second argument and 99 as the
     * first and third. pageFlag tells a reload (refreshPage) from an append (startPage).
     */
    public void loadNews(int localType, final int page, final int pageFlag) {
        ApiRequests.getAllNewsListWithTop(99, localType, 99, page, 10, new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                // Both indicators are stopped, whichever gesture started the request.
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                Log.e("新闻列表", res);
                News news = JsonUtils.fromJson(res, News.class);
                if (news.getStatus().equals("success")) {
                    if (pageFlag == refreshPage) {
                        // The list is emptied only when the reload's rows have come, so a failed
                        // reload keeps the rows on screen.
                        newsList.clear();
                        HomeNewsFragment.this.page = 1;
                    }
                    News.DataBean data = news.getData();
                    // An empty reply is found by comparing toString with "[]". An empty append
                    // lowers page, e.g. 4 becomes 3, so the next pull-up asks for 4 again. An
                    // empty reload leaves the list cleared and shows the no-data toast.
                    if (data.getNewsList().toString().equals("[]")) {
                        if (pageFlag == startPage) {
                            HomeNewsFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        newsList.addAll(data.getNewsList());
                    }
                    // The adapter is always given the same newsList, now holding every page loaded
                    // since the last reload.
                    newsAdapter.setNewsList(newsList);
                } else {
                    // With a non-success status, newsList and page stay as they were and the
                    // server's reason is shown.
                    ToastUtils.show(getActivity(), news.getReason());
                }
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                if (pageFlag == startPage) {
                    // The page this append asked for is asked for again next time.
                    HomeNewsFragment.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Every button id makes the same call. The chosen button only matters when the onLoadmore/onRefresh callbacks
     * read isChecked.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.fm_rb_one:
                refreshLayout.autoRefresh();//自动刷新
                break;
            case R.id.fm_rb_two:
                refreshLayout.autoRefresh();//自动刷新
                break;
            case R.id.fm_rb_three:
                refreshLayout.autoRefresh();//自动刷新
                break;
            case R.id.fm_rb_four:
                refreshLayout.autoRefresh();//自动刷新
                break;
        }
    }
}
