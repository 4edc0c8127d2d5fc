/*
 * Lists the fitness items for the venue and item type given in the starting intent, ten per page,
 * with pull-down reload and pull-up paging through the refresh layout. Both gestures call
 * loadItems with a mode tag. The reply callback uses that tag to decide whether to clear the list
 * and reset the counter, or to roll back a page that came back empty or failed. Tapping a row
 * opens the details screen for that row's item.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.VenueListAdapter;
import com.galnevo.dongti.bean.ListBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BodybuildActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleLift, titleText;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * currentPage is the last page loaded. loadMoreMode and refreshMode are only tags passed to
     * loadItems, so the callback knows which gesture sent the request.
     */
    private int currentPage=1,loadMoreMode=1,refreshMode=0;
    private List<ListBean.DataBean.FitnessItemListBean> items;
    private VenueListAdapter adapter;
    private int venueSeq=-1;
    private int fitnessItemTypeSeq=-1;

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
        refreshLayout.autoRefresh();
        items=new ArrayList<>();
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("健身项目");
        // Both seqs fall back to -1 when the intent lacks the extra, and they are sent to the
        // server unchanged.
        venueSeq = getIntent().getIntExtra("venue_seq",-1);
        fitnessItemTypeSeq = getIntent().getIntExtra("fitness_item_type_seq",-1);
        adapter = new VenueListAdapter(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page advances before the request. An empty reply or a failure rolls it back.
                currentPage += 1;
                loadItems(fitnessItemTypeSeq,venueSeq, currentPage,loadMoreMode);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The counter goes back to 1 when the reload's rows have come.
                loadItems(fitnessItemTypeSeq,venueSeq, 1,refreshMode);
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the details screen with type 1 and this item's seq under the key
                // venue_seq. The position indexes items, the same list the adapter was given.
                Intent intent = new Intent(BodybuildActivity.this,BodybuildDetailsActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("venue_seq",items.get(position).getFitness_item_seq());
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

    public void loadItems(int fitnessItemTypeSeq,int venueSeq,final int currentPage,final int loadMode){
        // The page number is sent as text and the page size is fixed at ten rows.
        ApiRequests.getFitnessItemList(fitnessItemTypeSeq,venueSeq, ""+currentPage, "10", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("场馆列表", response);
                // Both indicators are closed on any reply, before the status is checked.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                ListBean proBean = JsonUtils.fromJson(response,ListBean.class);
                if(proBean.getStatus().equals("success")){
                    // A reload clears the list only once its reply is here, so the rows shown and
                    // the list that taps read stay the same until then.
                    if(loadMode == refreshMode){
                        //清空数据
                        items.clear();
                        BodybuildActivity.this.currentPage = 1;
                    }
                    // An empty page is detected when the list's text form is [], which is what an
                    // empty list prints.
                    if(proBean.getData().getFitness_item_list().toString().equals("[]")){
                        if(loadMode == loadMoreMode){
                            // The counter is set from this request's own page rather than
                            // decremented. A pull-up from page 2 asks for 3, and an empty reply
                            // sets the counter back to 2, so the next pull-up asks for 3 again.
                            BodybuildActivity.this.currentPage = currentPage - 1;
                            ToastUtils.showToast(BodybuildActivity.this,"已加载全部数据");
                        } else {
                            // On a reload the list was already cleared, so an empty reply leaves
                            // the screen empty and shows a message.
                            ToastUtils.showToast(BodybuildActivity.this,"暂无数据");
                        }

                    } else {
                        items.addAll(proBean.getData().getFitness_item_list());
                    }
                    // The adapter is handed the same list each time, which now holds every page
                    // loaded since the last reload.
                    adapter.setItems(items);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed reload keeps the old rows and counter. A failed pull-up rolls the
                // counter back to the page before the one requested. No message is shown either
                // way.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if(loadMode == loadMoreMode){
                    BodybuildActivity.this.currentPage = currentPage - 1;
                }
            }
        });
    }
}
