/*
 * Shows a paged list of venues, driven by the refresh layout. A refresh resets currentPage to 1
 * and a load-more raises it by one; each then calls loadVenues, whose callback appends the page to
 * venues and hands that same list to the adapter. Page 1 replaces the list, and an empty later
 * page steps currentPage back. Tapping a row opens VenueDetailActivity for that row's venue_seq.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.VenueListAdapter2;
import com.galnevo.dongti.bean.VenueListsBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists venues ten per page, with pull-to-refresh and load-more. A row opens the venue detail.
 */
public class VenueListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleLift, titleText;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * The last page asked for, 1-based; it is set before each request and stepped back when a
     * later page comes back empty.
     */
    private int currentPage = 1;
    /**
     * Holds every row shown, in adapter order; row clicks index it by position, so it must stay
     * the same list that is given to setVenues.
     */
    private List<VenueListsBean.DataBean.VenueListBean> venues = new ArrayList<>();
    private VenueListAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodybuild);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        listView = (ListView) findViewById(R.id.fm_venue_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("场馆列表");
        adapter = new VenueListAdapter2(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                loadVenues(currentPage);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPage += 1;
                loadVenues(currentPage);
            }
        });
        // autoRefresh runs the onRefresh above, so the first page loads through the same path as a
        // pull.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VenueListActivity.this, VenueDetailActivity.class);
                // Type 1 makes VenueDetailActivity look the venue up by venue_seq rather than by
                // code.
                intent.putExtra("type", 1);
                intent.putExtra("venue_seq", venues.get(position).getVenue_seq());
                startActivity(intent);
            }
        });
    }

    @Override
    public void bindListeners() {
        titleLift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
        }
    }

    public void loadVenues(final int page) {
        // The page number and the page size of 10 are sent as strings.
        ApiRequests.getVenueInfoList("" + page, "10", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Both are finished whatever started the load, so neither the header nor the
                // footer keeps spinning after a reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                VenueListsBean venueBean = JsonUtils.fromJson(response, VenueListsBean.class);
                if (venueBean.getStatus().equals("success")) {
                    // Cleared only now, so rows tapped during a refresh still match the list.
                    if (page == 1) {
                        venues.clear();
                    }
                    List<VenueListsBean.DataBean.VenueListBean> list = venueBean.getData().getVenue_list();
                    if (list == null || list.isEmpty()) {
                        // Example: pages 1 and 2 are shown, load-more asks for 3 and gets none;
                        // currentPage returns to 2, so the next load-more asks for 3 again.
                        if (page > 1) {
                            currentPage = page - 1;
                            ToastUtils.showToast(VenueListActivity.this, "已加载全部数据");
                        } else {
                            ToastUtils.showToast(VenueListActivity.this, "暂无数据");
                        }
                    } else {
                        venues.addAll(list);
                    }
                    // Also runs when the page was empty, so a refresh that returns nothing leaves
                    // an empty list on screen.
                    adapter.setVenues(venues);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only stops the spinners; the rows already shown are left
                // unchanged.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }
}
