/*
 * Shows a paged list of match forecasts and opens the tapped forecast's details. Pull-down calls
 * loadTrailers for page 1 with the refreshPage flag, and pull-up raises page and calls it with the
 * startPage flag. The reply empties trailers only for a reload, appends new rows, and steps page
 * back when an append gets nothing, fails or has a non-success status. Showing the fragment again
 * starts a refresh.
 */
package com.galnevo.dongti.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.MatchTrailerActivity;
import com.galnevo.dongti.adapter.MatchForecastAdapter;
import com.galnevo.dongti.bean.TrailerBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrailerFragment extends BaseFragment {
    private ListView listView;

    private MatchForecastAdapter trailerAdapter;
    private List<TrailerBean.DataBean.MatchForecastListBean> trailers;
    private String tag;
    private SmartRefreshLayout refreshLayout;

    /**
     * pageFlag value for appending. refreshPage (0) makes loadTrailers empty trailers when the
     * reply arrives.
     */
    private int startPage = 1;
    private int refreshPage = 0;
    /**
     * Last page appended. It is reset to 1 after a reload's rows arrive and lowered by one when an
     * append gets nothing.
     */
    private int page = 1;

    public static TrailerFragment newInstance(String tag) {
        TrailerFragment fragment = new TrailerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_trailer, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString("tag");
        }
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.fm_trailer_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    /**
     * Each time the fragment is shown again, the list is reloaded from page 1.
     */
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
    public void initData() {
        autoRefresh(true);
        trailers = new ArrayList<>();
        trailerAdapter = new MatchForecastAdapter(getActivity());
        listView.setAdapter(trailerAdapter);

        //加载，刷新数据
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//上拉加载
                // Raised before asking; loadTrailers lowers it again if that page is empty, fails
                // or is refused.
                page++;
                loadTrailers(page, startPage);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
                // The counter goes back to 1 when the reload's rows have come.
                loadTrailers(1, refreshPage);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MatchTrailerActivity.class);
                // position indexes trailers, the list handed to trailerAdapter, so the tapped
                // row's seq is sent.
                intent.putExtra("match_forecast_seq", trailers.get(position).getMatch_forecast_seq());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests ten forecasts per page, always with "2" as the first argument. On a reload,
     * trailers is emptied when the reply arrives, so until then it still matches the rows shown.
     */
    public void loadTrailers(final int page, final int pageFlag) {
        ApiRequests.getNewestForecast("2", page, 10, new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                Log.e("赛事预告", res);
                // Both indicators are stopped, whichever gesture started the request.
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                TrailerBean bean = JsonUtils.fromJson(res, TrailerBean.class);
                if (bean.getStatus().equals("success")) {
                    if (pageFlag == refreshPage) {
                        trailers.clear();
                        TrailerFragment.this.page = 1;
                    }
                    // An empty reply is found by comparing toString with "[]". An empty append
                    // lowers page, e.g. 2 to 1, so the next pull-up asks for 2 again. An empty
                    // reload leaves the list cleared and shows the no-data toast.
                    if (bean.getData().getMatch_forecast_list().toString().equals("[]")) {
                        if (pageFlag == startPage) {
                            TrailerFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        trailers.addAll(bean.getData().getMatch_forecast_list());
                    }
                    // The adapter always gets the same trailers list, holding every page since the
                    // last reload.
                    trailerAdapter.setMatchList(trailers);
                } else if (pageFlag == startPage) {
                    TrailerFragment.this.page = page - 1;
                }
            }
            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();//隐藏刷新头
                refreshLayout.finishLoadmore();//隐藏加载小圆圈
                // A failed append steps the page back, so the next append asks for it again.
                if (pageFlag == startPage) {
                    TrailerFragment.this.page = page - 1;
                }
            }
        });
    }
}
