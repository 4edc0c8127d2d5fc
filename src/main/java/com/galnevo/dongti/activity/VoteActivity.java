/*
 * Shows the member's ballots page by page, with the stored points total. SmartRefreshLayout drives
 * the paging: a refresh clears voteList and requests page 1, a load-more requests the next page.
 * loadVotes appends each page to voteList and hands the list to VoteListAdapter. isRefresh tells
 * the callbacks which kind of load is running, so that only load-more failures step pageNumber
 * back. Returning after a vote reloads the list, and a row's vote button opens VoteWebActivity
 * with that ballot's options and texts.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.VoteListAdapter;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.model.BallotOptionListModel;
import com.galnevo.dongti.model.VoteListModel;

import java.util.ArrayList;

/**
 * Paged list of the member's ballots with pull-to-refresh and load-more. The vote button of an
 * open ballot opens VoteWebActivity.
 */
public class VoteActivity extends BaseActivity implements View.OnClickListener, VoteListAdapter.OnBallotClickListener {

    /**
     * Page size sent with every request; set to "10" in initData before the first refresh.
     */
    public String pageSize;
    /**
     * The page last asked for, 1-based once the first refresh has set it.
     */
    public int pageNumber;
    /**
     * True while the running load is a refresh and false for a load-more; both callbacks read it.
     */
    boolean isRefresh = true;
    private TextView backView;
    private TextView titleView;
    private TextView pointsView;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private VoteListAdapter voteAdapter;
    private ArrayList<VoteListModel> voteList = new ArrayList<>();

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
        backView = (TextView) findViewById(R.id.title_tv_lift);
        titleView = (TextView) findViewById(R.id.title_tv_text);
        pointsView = (TextView) findViewById(R.id.current_points_summ);
        listView = (ListView) findViewById(R.id.vote_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // The activity is passed twice: as the adapter's context and as its OnBallotClickListener,
        // which routes button taps to onBallotClick.
        voteAdapter = new VoteListAdapter(this, this);

        listView.setAdapter(voteAdapter);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied at once, before the reply arrives, so the new page 1 is
                // appended to an empty list.
                voteList.clear();
                isRefresh = true;
                pageNumber = 1;
                loadVotes(pageNumber);
                // Closes the header after 1000 ms whatever the reply is; onSuccess may close it
                // sooner.
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                pageNumber++;
                loadVotes(pageNumber);
                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after a vote; MyFragment resets the flag.
        if (AppConfig.voteSubmitted) {
            // Clearing first keeps the reload's page 1 from being added after the old rows.
            voteList.clear();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initData() {
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的投票");
        // The points total comes from preferences, "0" when none is stored; a refresh does not
        // reload it.
        pointsView.setText(MyApplication.preferences.getString("current_points_summ", "0"));
        pageSize = "10";
        refreshLayout.autoRefresh();
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                this.finishWithAnimation();
                break;
        }
    }

    @Override
    public void onBallotClick(View view, ArrayList<BallotOptionListModel> list, String name, String content, int auctionSeq) {
        switch (view.getId()) {
            // Only a row's vote button is handled; any other view passed in does nothing.
            case R.id.vote_list_item_btn_lift:
                Intent intent = new Intent(this, VoteWebActivity.class);
                Bundle bundle = new Bundle();
                // The option list is passed as a Serializable, so VoteWebActivity receives the
                // whole ArrayList.
                bundle.putSerializable("ballot_option_list", list);
                bundle.putString("vote_activity_subject", name);
                bundle.putString("vote_content_description", content);
                bundle.putInt("ballot_auction_seq", auctionSeq);
                intent.putExtras(bundle);
                startActivityWithAnim(intent);
                break;
        }
    }

    public void loadVotes(int no) {
        ApiRequests.getMyBallotAuctionList(no, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    String reason = jsonObject.getString("reason");
                    String status = jsonObject.getString("status");

                    if (status.equals("success")) {
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"));
                        com.alibaba.fastjson.JSONArray result = data.getJSONArray("ballot_auction_list");
                        for (int i = 0; i < result.size(); i++) {
                            // Each entry is written back to JSON text and parsed into a
                            // VoteListModel.
                            VoteListModel vote = com.alibaba.fastjson.JSON.parseObject(result.get(i).toString(), VoteListModel.class);
                            voteList.add(vote);
                        }

                        voteAdapter.setVoteList(voteList);

                        // An empty next page steps the counter back, so the next pull asks for it again.
                        if (!isRefresh && result.size() == 0) {
                            pageNumber--;
                        }
                    } else {
                        // A rejected load-more steps pageNumber back just as a failed one does,
                        // and the server's reason is shown as a toast.
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        Toast.makeText(getBaseContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failed next page steps the counter back, so the next pull asks for it again.
                if (!isRefresh) {
                    pageNumber--;
                }
            }
        });
    }
}
