/*
 * Shows a paged list of point-exchange prizes with the user's point total, and sends an exchange
 * request when a prize's button is tapped. The refresh layout's two gestures drive loadPoints. A
 * pull-down clears the shared points list and restarts at page 1, while a pull-up advances
 * currentPage. The reply callback appends rows and rolls the counter back when a next-page load
 * fails or comes back empty. The isRefreshing flag, set by the gesture, tells the callback which
 * indicator to close and whether to roll back. An exchange first records the prize seq in a field,
 * then exchangePoints sends it and closes the screen on success.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.AwardPointAdapter;
import com.galnevo.dongti.model.VoteListModel;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.model.AwardPointModel;

import java.util.ArrayList;

public class AwardingPointsActivity extends BaseActivity implements View.OnClickListener , AwardPointAdapter.AwardExchangeListener{

    private TextView titleLift, titleText , pointsSummary;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private AwardPointAdapter adapter;
    private ArrayList<VoteListModel> voteList;
    /**
     * Starts at 0 and becomes 1 on the first pull-down; the reply callback compares it with the
     * page each request was made for.
     */
    public int currentPage;
    /**
     * Sent to the server as text; initData sets it to ten rows per page.
     */
    public String pageSize;
    private int pointsAuctionSeq;
    /**
     * Starts true, so the first automatic refresh counts as a reload. It is read when a reply
     * arrives, so it reflects the latest gesture rather than the one that sent the request.
     */
    boolean isRefreshing = true;

    /**
     * Holds the rows from every page loaded since the last pull-down; the adapter is given this
     * whole list after each reply.
     */
    private ArrayList<AwardPointModel> points = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awarding_points);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        this.titleLift = (TextView) findViewById(R.id.title_tv_lift);
        this.titleText = (TextView) findViewById(R.id.title_tv_text);
        this.pointsSummary = (TextView) findViewById(R.id.current_points_summ);
        this.listView = (ListView)findViewById(R.id.vote_list);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        adapter = new AwardPointAdapter(this, this);
        listView.setAdapter(adapter);
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefreshing = false;
                currentPage = currentPage + 1;
                loadPoints(currentPage);
                // The footer closes after one second even if the reply is still pending; the
                // callback also closes both indicators when the reply arrives.
                refreshlayout.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the request, and the adapter keeps showing the old
                // rows until the reply hands it the list again.
                points.clear();
                isRefreshing = true;
                currentPage = 1;
                loadPoints(currentPage);
                refreshLayout.finishRefresh(1000);
            }

        });
    }

    @Override
    public void initData() {
        //初始化数据
        this.titleLift.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("积分兑奖");
        // Shows the total cached from the last successful load, or 0 before any load, until the
        // server reply replaces it.
        pointsSummary.setText(MyApplication.preferences.getString("current_points_summ","0"));
        voteList = new ArrayList<>();
        pageSize = "10";
    }

    @Override
    public void bindListeners() {
        //事件绑定
        this.titleLift.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                this.finishWithAnimation();
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. The callback keeps this request's page and
     * reads the field as the latest page asked for.
     */
    public void loadPoints(final int currentPage){
        ApiRequests.getMyPointsAuctionList(currentPage, pageSize, new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                // A next-page reply that a pull-down refresh overtook would append to the new list.
                if (currentPage > AwardingPointsActivity.this.currentPage) {
                    return;
                }
                try {
                    // Both indicators are closed before parsing, whichever gesture started the
                    // request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    JSONObject mJsonObject = JSON.parseObject(response);
                    mJsonObject.getString("result_code");
                    String reason = mJsonObject.getString("reason");
                    if (mJsonObject.getString("status").equals("success")) {
                        JSONObject data = JSON.parseObject(mJsonObject.getString("data"));
                        String pointsSumm = data.getString("current_points_summ");
                        // The server total is saved with a synchronous commit and read straight
                        // back, so the label and the cache agree on the next visit.
                        MyApplication.preferences.edit().putString("current_points_summ",pointsSumm).commit();
                        pointsSummary.setText(MyApplication.preferences.getString("current_points_summ","0"));
                        JSONArray array = data.getJSONArray("points_auction_list");
                        for (int i = 0; i < array.size(); i++) {
                            // Each element is turned back into text and parsed as one model, then
                            // appended after the rows of earlier pages.
                            AwardPointModel model = JSON.parseObject(array.get(i).toString(), AwardPointModel.class);
                            points.add(model);
                        }
                        adapter.setItems(points);
                        if(isRefreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            if(array.size() == 0){
                                // When a next-page load brings nothing, the counter steps back,
                                // so the next pull asks for the same page. For example, page 2
                                // becomes 1 and the next pull asks for 2 again.
                                AwardingPointsActivity.this.currentPage -= 1;
                            }
                        }
                    } else {
                        // A non-success status undoes the page step of a pull-up, just as an empty
                        // page does, and shows the server's reason.
                        if(isRefreshing) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            AwardingPointsActivity.this.currentPage -= 1;
                        }
                        Toast.makeText(getBaseContext(), reason, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is handled the same way, but shows no
                    // message.
                    if(isRefreshing) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                        AwardingPointsActivity.this.currentPage -= 1;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed next-page load steps the counter back so a retry asks for the same page.
                if (!isRefreshing) {
                    AwardingPointsActivity.this.currentPage -= 1;
                }
                Toast.makeText(getBaseContext(), "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onExchangeClick(View v, int pointsAuctionSeq) {
        // Only a row's exchange button sends a request. The seq is kept in a field because
        // exchangePoints reads it from there.
        switch (v.getId()) {
            case R.id.btn_up_my_points:
                this.pointsAuctionSeq = pointsAuctionSeq;
                exchangePoints();
                break;
        }
    }

    public void exchangePoints(){
        // Sends the seq recorded by onExchangeClick.
        ApiRequests.saveMyPointsAuction(pointsAuctionSeq, new ResultCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject mJsonObject = JSON.parseObject(response);
                    mJsonObject.getString("result_code");
                    String reason = mJsonObject.getString("reason");
                    if (mJsonObject.getString("status").equals("success")) {
                        // The data field is parsed and its result dropped. If it is malformed, the
                        // JSONException skips both setting AppConfig.voteSubmitted and closing the
                        // screen.
                        JSON.parseObject(mJsonObject.getString("data"));
                        AppConfig.voteSubmitted = true;

                        AwardingPointsActivity.this.finish();
                        // The toast is shown after finish, uses the closing activity as its
                        // context and carries the server's reason.
                        Toast.makeText(AwardingPointsActivity.this, reason, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(AwardingPointsActivity.this, reason, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A network failure leaves the screen open, so the user can tap again.
                Toast.makeText(AwardingPointsActivity.this, "兑换失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
