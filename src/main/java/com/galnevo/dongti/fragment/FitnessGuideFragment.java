/*
 * Shows a paged list of fitness guides fetched from the server inside a pull-to-refresh layout,
 * and opens the tapped guide's detail URL in a web view. newInstance stores a tag in the arguments
 * and onCreateView reads it back. initViews must run before initData, because initData uses the
 * views it finds. Only the tag "FmBodybuilding" gets an adapter, listeners and item clicks.
 * Pull-down and load-more both go through loadFitnessGuides, whose reply decides whether the
 * shared fitnessGuides list is cleared or extended and whether the page counter steps back.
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
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.adapter.FitnessGuideAdapter;
import com.galnevo.dongti.bean.FitnessListBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FitnessGuideFragment extends BaseFragment {

    private ListView listView;
    private FitnessGuideAdapter adapter;
    private List<FitnessListBean.DataBean.FitnessGuideListBean> fitnessGuides;

    private String tag;

    /**
     * firstPage and resetPage are not page numbers but pageFlag values for loadFitnessGuides: 1
     * means append the reply (load-more), 0 means replace the list (refresh).
     */
    private int firstPage = 1;
    private int resetPage = 0;
    /**
     * Last page asked for by load-more; onLoadmore raises it before the request, and the reply
     * handler may set it back.
     */
    private int page = 1;

    private SmartRefreshLayout refreshLayout;

    /**
     * Puts the tag into the arguments bundle, so it survives fragment recreation and is read back
     * in onCreateView.
     */
    public static FitnessGuideFragment newInstance(String tag) {
        FitnessGuideFragment fragment = new FitnessGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_two_page, null);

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
        listView = view.findViewById(R.id.fm_two_page_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Called when the fragment is shown or hidden through a transaction; becoming visible triggers
     * a refresh, which reloads page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshLayout.autoRefresh();
        }
    }

    public void refresh(boolean flag) {
        if (flag) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initData() {

        refresh(true);
        fitnessGuides = new ArrayList<>();

        // Any other tag leaves the list without an adapter or listeners, so loadFitnessGuides is
        // never reached and taps do nothing.
        if (tag.equals("FmBodybuilding")) {
            adapter = new FitnessGuideAdapter(getActivity());
            listView.setAdapter(adapter);

            refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    // Example: after a refresh page is 1, so the first load-more asks for page 2.
                    page = page + 1;
                    loadFitnessGuides(page, firstPage);
                }

                @Override
                public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                    // The counter goes back to 1 when the reload's rows have come.
                    loadFitnessGuides(1, resetPage);
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "健身指南");
                    // position indexes fitnessGuides directly, which matches the rows because
                    // adapter.setItems is only ever given this same list.
                    intent.putExtra("url", fitnessGuides.get(position).getContent_detail_url());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * page is the page number to request, with 10 rows per page; pageFlag is firstPage or
     * resetPage and selects append or replace. The page parameter shadows the field, so the field
     * is reached as FitnessGuideFragment.this.page.
     */
    public void loadFitnessGuides(int page, int pageFlag) {
        ApiRequests.getFitnessGuideList("" + page, "10", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("健身指南", response);
                // Both spinners are stopped, whichever action started the request, before parsing,
                // so they end even when the status isn't success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();

                FitnessListBean data = JsonUtils.fromJson(response, FitnessListBean.class);
                if (data.getStatus().equals("success")) {
                    // Flag 0 clears the list once the reply is here, and flag 1 appends.
                    if (pageFlag == resetPage) {
                        fitnessGuides.clear();
                        FitnessGuideFragment.this.page = 1;
                    }
                    // An empty list prints as "[]", which is the end-of-data test. On load-more
                    // the field steps back: a request for page 3 that comes back empty sets the
                    // field to 2, so the next load-more asks for 3 again; an empty refresh only
                    // shows a notice.
                    if (data.getData().getFitness_guide_list().toString().equals("[]")) {
                        if (pageFlag == firstPage) {
                            FitnessGuideFragment.this.page = page - 1;
                            ToastUtils.show(getActivity(), "已加载全部数据");
                        } else {
                            ToastUtils.show(getActivity(), "暂无数据");
                        }
                    } else {
                        fitnessGuides.addAll(data.getData().getFitness_guide_list());
                    }
                    // The adapter gets the whole list after every successful reply, so a list
                    // cleared with no new rows also redraws as empty.
                    adapter.setItems(fitnessGuides);
                }
            }

            @Override
            public void onFailure(String response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Only load-more undoes its increment; a failed refresh leaves both the list and
                // the counter as they were.
                if (pageFlag == firstPage) {
                    FitnessGuideFragment.this.page = page - 1;
                }
            }
        });
    }

}
