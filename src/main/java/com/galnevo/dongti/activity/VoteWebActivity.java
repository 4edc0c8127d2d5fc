/*
 * Shows a ballot handed over in Intent extras and submits the user's choices. onCreate calls
 * findViews, initData and bindListeners in that order, because initData and bindListeners use the
 * views found first. The adapter fills a one-column grid with the option list and reports picks
 * back through onSelectionChanged. The vote button turns the stored picks into a comma-separated
 * id string, and submitVote sends it with auctionSeq through ApiRequests.saveMyBallotInfo. A reply
 * whose status is "success" sets AppConfig.voteSubmitted and closes the screen, showing the
 * server's reason text as a toast.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.VoteOptionAdapter;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.model.BallotOptionListModel;
import com.galnevo.dongti.util.ToastUtils;
import com.galnevo.dongti.views.MyGridView;

import java.util.ArrayList;

public class VoteWebActivity extends BaseActivity implements View.OnClickListener,VoteOptionAdapter.OnOptionSelectedListener {

    private TextView titleLeftText, titleText;
    private TextView subjectText;
    private TextView descriptionText;
    private Button voteButton;
    private GridView optionGrid;
    private VoteOptionAdapter adapter;
    private ArrayList<BallotOptionListModel> optionList;
    /**
     * Read from the "ballot_auction_seq" extra; Bundle.getInt gives 0 if that key is missing, and
     * the value goes unchanged into the save request.
     */
    private int auctionSeq;
    private String voteDescription = "";
    private String voteSubject = "";

    /**
     * Stays null until the adapter first calls onSelectionChanged; an empty string in a slot marks
     * that slot as not chosen.
     */
    private String[] selectedOptions;
    /**
     * Rebuilt from selectedOptions on each vote click and read by submitVote, so it holds the
     * picks as of the last click.
     */
    private String selectedIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_web);

        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        titleLeftText = findViewById(R.id.title_tv_lift);
        titleText = findViewById(R.id.title_tv_text);
        subjectText = findViewById(R.id.vote_activity_subject);
        descriptionText = findViewById(R.id.vote_content_description);
        voteButton = findViewById(R.id.btn_vote_my);
        // The cast requires the layout's view with this id to be a MyGridView, otherwise findViews
        // throws ClassCastException.
        optionGrid = (MyGridView) findViewById(R.id.vote_my_view);

    }

    @Override
    public void bindListeners() {
        titleLeftText.setOnClickListener(this);
        voteButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleLeftText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的投票");

        // Passing this as the listener routes selection changes to onSelectionChanged.
        adapter = new VoteOptionAdapter(VoteWebActivity.this, this);
        optionGrid.setNumColumns(1);
        optionGrid.setAdapter(adapter);


        // The starting Intent must carry extras, since getExtras() is dereferenced for every key,
        // and the unchecked cast assumes the "ballot_option_list" value is an ArrayList of
        // BallotOptionListModel.
        optionList = (ArrayList<BallotOptionListModel>) getIntent().getExtras().getSerializable("ballot_option_list");
        voteDescription = getIntent().getExtras().getString("vote_content_description");
        voteSubject = getIntent().getExtras().getString("vote_activity_subject");
        auctionSeq = getIntent().getExtras().getInt("ballot_auction_seq");


        descriptionText.setText(voteDescription);
        subjectText.setText(voteSubject);

        adapter.setOptions(optionList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
            case R.id.btn_vote_my:
                if(selectedOptions == null){
                    ToastUtils.showToast(VoteWebActivity.this, "请至少选择一个投票选项");
                    return;
                }
                // Join the non-empty selections into a comma-separated id list
                selectedIds = "";
                // Example: {"3", "", "7"} gives "3,7", because the first non-empty id is stored
                // bare and each later one gets a leading comma; entries must be non-null for
                // equals to be called on them.
                for(int i = 0;i<selectedOptions.length;i++){
                    if(!selectedOptions[i].equals("")) {
                        if (selectedIds.equals("")){
                            selectedIds = selectedOptions[i];
                        }else{
                            selectedIds += "," + selectedOptions[i];
                        }
                    }
                }
                // If every slot was empty the result stays "" and the same prompt as the null case
                // is shown, with no request sent.
                if(!selectedIds.equals("")){
                    submitVote();
                }else{
                    ToastUtils.showToast(VoteWebActivity.this, "请至少选择一个投票选项");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectionChanged(String[] selections) {
        this.selectedOptions = selections;
    }

    public void submitVote(){
        ApiRequests.saveMyBallotInfo(auctionSeq, selectedIds, new ResultCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    jsonObject.getString("result_code");
                    String message = jsonObject.getString("reason");
                    String status = jsonObject.getString("status");
                    // Only a status of exactly "success" closes the screen; any other status shows
                    // the reason text and leaves the picks in place for another try.
                    if (status.equals("success")) {
                        String data = jsonObject.getString("data");
                        JSON.parseObject(data);

                        AppConfig.voteSubmitted = true;
                        finish();
                        Toast.makeText(VoteWebActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VoteWebActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String jsonString) {

            }
        });
    }
}
