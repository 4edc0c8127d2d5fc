/*
 * Shows one fitness item's detail screen. onCreate finds the views, then initData wires the
 * adapters, the WebView and the item click handlers and starts loadVenueDetail, and bindListeners
 * attaches the click handlers. loadVenueDetail requests the item by the "venue_seq" intent extra;
 * on a "success" status it parses the "data" object into venueDetail with fastjson and sends
 * message 0 to MessageHandler. The handler fills the texts, images, first price frame,
 * training-class list and a news list built from match info. onClick and onCheckedChanged read
 * venueDetail, address and phoneNumber, which that handler sets.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alibaba.fastjson.JSON;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.NewsListAdapter;
import com.galnevo.dongti.adapter.VenueTrainingAdapter;
import com.galnevo.dongti.bean.News;
import com.galnevo.dongti.bean.VenueDetailBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.views.MapNavigationDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 健身详细
 */
public class BodybuildDetailsActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{
    /**
     * Stays -1 until initData reads the "venue_seq" extra, which also yields -1 when absent; the
     * value is passed unchanged to getFitnessItemDetail.
     */
    private int venueSeq = -1;

    private TextView backButton;
    private TextView titleText;

    private TextView venueNameText;
    private TextView venueText;
    private TextView addressText;
    private TextView address1Text;
    private TextView phoneText;
    private TextView openingTimeText;
    private TextView facilityText;
    private TextView noticeText;
    private TextView trafficText;
    RelativeLayout venueDetailLayout;
    RelativeLayout serviceLayout;

    ImageView venueLogoView;
    ImageView venueDetailLogoView;
    ImageView serviceLogoView;
    private LinearLayout venueDetailContainer;
    private TextView mapButton;

    /**
     * address and phoneNumber are set only in handleMessage case 0, so the map dialog and dialer
     * get null before the detail arrives.
     */
    private String address;
    private String phoneNumber;
    private WebView webView;
    private RadioGroup radioGroup;
    private ListView listView;
    /**
     * Assigned in onSuccess and read in handleMessage, onClick and onCheckedChanged; the null
     * checks there cover the time before the first successful response.
     */
    VenueDetailBean venueDetail;
    MessageHandler handler ;
    VenueTrainingAdapter venueClassAdapter;
    /**
     * Starts empty and is handed to the adapter in initData; handleMessage replaces the reference
     * and passes the new list to setTrainings, so the item click lookup by position reads the same
     * list the adapter shows.
     */
    List<VenueDetailBean.TrainingClassListBean> trainingClasses = new ArrayList<VenueDetailBean.TrainingClassListBean>();
    List<VenueDetailBean.MatchInfoListBean> matchInfoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private NewsListAdapter newsAdapter;
    /**
     * handleMessage appends to this list and nothing here clears it, so each handled success
     * message adds its entries after any already present.
     */
    private List<News.DataBean.NewsListBean> newsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_build_details);
        // findViews must run first because initData and bindListeners dereference the view fields
        // it assigns; the request is started inside initData, before the click listeners are
        // bound.
        findViews();
        initData();
        bindListeners();
    }

    /**
     * 控件添加id
     */
    @Override
    public void findViews() {
        backButton = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        venueNameText = (TextView) findViewById(R.id.tv_venue_name);
        venueText = (TextView) findViewById(R.id.tv_venue);
        addressText = (TextView) findViewById(R.id.tv_address);
        address1Text = (TextView) findViewById(R.id.tv_address1);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        openingTimeText = (TextView) findViewById(R.id.tv_opening_time);
        facilityText = (TextView) findViewById(R.id.tv_service_facility_summ);
        noticeText = (TextView) findViewById(R.id.tv_temp_notice);
        trafficText = (TextView) findViewById(R.id.tv_traffic_route);
        venueLogoView = (ImageView) findViewById(R.id.iv_venue_logo);
        venueDetailLogoView = (ImageView) findViewById(R.id.iv_venue_detail_logo);
        serviceLogoView = (ImageView) findViewById(R.id.iv_service_facility_logo);
        venueDetailLayout = (RelativeLayout) findViewById(R.id.rl_venueDetail);
        serviceLayout = (RelativeLayout) findViewById(R.id.rl_service);
        venueDetailContainer = (LinearLayout) findViewById(R.id.ll_venueDetail);
        mapButton = (TextView) findViewById(R.id.tv_map);
        webView = (WebView) findViewById(R.id.webview);
        radioGroup = (RadioGroup) findViewById(R.id.fm_rg);
        recyclerView= (RecyclerView)findViewById(R.id.recyclerView);
        // Vertical, non-reversed layout for the news RecyclerView, set before its adapter is
        // attached in initData.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        listView = (ListView) findViewById(R.id.listview);
    }

    /**
     * 开始初始化控件信息
     */
    @Override
    public void initData() {
        radioGroup.setOnCheckedChangeListener(this);
        handler = new MessageHandler();
        venueClassAdapter = new VenueTrainingAdapter(this, trainingClasses);
        listView.setAdapter(venueClassAdapter);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("健身详细");
        // An extra "type" of 1 hides the venue-detail block; any other value, including the -1
        // default when the extra is missing, shows it.
        if (getIntent().getIntExtra("type", -1) == 1) {
            venueDetailContainer.setVisibility(View.GONE);
        } else {
            venueDetailContainer.setVisibility(View.VISIBLE);

        }
        venueSeq = getIntent().getIntExtra("venue_seq", -1);



        // JavaScript and DOM storage are on for the price-frame pages, with zoom and its controls
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        newsAdapter = new NewsListAdapter(this);
        recyclerView.setAdapter(newsAdapter);
        loadVenueDetail();

        ///新闻列表点击事件
        newsAdapter.setOnNewsClickListener(new NewsListAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(String imageUrl, int isHot,int newsID,int newsline,int newsType) {
                // Forwards the tapped item's image, hot flag, id, form and relation type to
                // NewsDetail under the keys it reads, with "type" 1.
                Intent intent = new Intent(BodybuildDetailsActivity.this, NewsDetail.class);
                intent.putExtra("type",1);
                intent.putExtra("img", imageUrl);
                intent.putExtra("ban_type", isHot);
                intent.putExtra("news_seq",newsID);
                intent.putExtra("news_form",newsline);
                intent.putExtra("news_relatype_seq",newsType);
                startActivity(intent);


            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BodybuildDetailsActivity.this,TrainDetailsActivity.class);
                // The course number is sent as a String through concatenation with "", so 42
                // arrives as "42".
                intent.putExtra("course_seq",trainingClasses.get(position).getCourse_seq()+"");

                startActivity(intent);
            }
        });


    }

    /**
     * 添加监听动作
     */
    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        venueDetailLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        address1Text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // venueDetail and phoneNumber stay null until a successful response has been handled, and
        // the venue and service blocks do nothing until then.
        switch (v.getId()) {
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
            case R.id.rl_venueDetail:
                if (venueDetail == null) break;
                // Opens the venue screen with "type" 1 and the seq of the loaded venue, not the
                // venueSeq extra this screen received.
                Intent intent = new Intent(this, VenueDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("venue_seq", venueDetail.getVenue_seq());
                startActivity(intent);
                break;
            case R.id.rl_service:
                if (venueDetail == null) break;
                Intent intent1 = new Intent(this,WebViewActivity.class);
                // The page URL comes from the loaded detail; the title string is shown by
                // WebViewActivity.
                intent1.putExtra("title","服务设施");

                intent1.putExtra("url",venueDetail.getService_facility_content_url());
                startActivityWithAnim(intent1);
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.tv_map:
                // The map button and the address text both open the same navigation dialog with
                // the stored address.
                new MapNavigationDialog(this).showNavigationDialog(address);
                break;
            case R.id.tv_address1:
                new MapNavigationDialog(this).showNavigationDialog(address);
                break;
        }
    }

    //加载详情
    public void loadVenueDetail() {
        // Only a "success" status changes state; "failure", a JSONException and onFailure are all
        // ignored, leaving the views empty.
        ApiRequests.getFitnessItemDetail(venueSeq, new ResultCallback() {

            @Override
            public void onSuccess(String response) {

                try {
                    Log.e("场馆详情",response);
                    JSONObject JsonObject = new JSONObject(response);
                    String status = JsonObject.optString("status");
                    if (status.equals("success")) {
                        // "data" is read as a string and reparsed, so a non-object value throws
                        // JSONException, which the catch below swallows.
                        String data = JsonObject.optString("data");
                        JSONObject dataJson = new JSONObject(data);
                        venueDetail=JSON.parseObject(dataJson.toString(),VenueDetailBean.class);
                        // View updates happen in handleMessage, on the thread that created the
                        // handler, rather than in this callback; what 0 is the only case it
                        // handles.
                        Message message = new Message();
                        message.what=0;
                        handler.sendMessage(message);
                    }
                    else if (status.equals("failure")) {}

                } catch (JSONException e) {

                }



            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
    /**
     * Created with the no-argument constructor in initData, so it is bound to the Looper of the
     * thread running onCreate and its messages run there.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                // Loads price frame 1 right away, matching the first radio button without waiting
                // for a check change.
                webView.loadUrl(venueDetail.getPrice_frame_1());
                // The same venue_detail_logo URL fills both the venue logo and the detail logo.
                Picasso.with(BodybuildDetailsActivity.this).load(venueDetail.getVenue_detail_logo()).into(venueLogoView);
                Picasso.with(BodybuildDetailsActivity.this).load(venueDetail.getVenue_detail_logo()).into(venueDetailLogoView);
                Picasso.with(BodybuildDetailsActivity.this).load(venueDetail.getService_facility_logo()).into(serviceLogoView);
                venueNameText.setText(venueDetail.getFitness_item_name());
                venueText.setText("场馆：".concat(venueDetail.getVenue_name()));
                // Wraps each name in brackets with two spaces between them, e.g. area "A" and
                // position "B" give "[A]  [B]".
                addressText.setText("[" + venueDetail.getAdmin_area_name() + "]  [" + venueDetail.getGeo_position_name() + "]");
                address = venueDetail.getAddress_info();
                address1Text.setText(address);
                phoneNumber = venueDetail.getContact_tel();
                phoneText.setText(phoneNumber);
                openingTimeText.setText(venueDetail.getOpening_time());
                noticeText.setText(venueDetail.getTemp_notice());
                facilityText.setText(venueDetail.getService_facility_summ());
                trafficText.setText(venueDetail.getTraffic_route());
                // Reassigning the field keeps the item click lookup on the list now given to the
                // adapter.
                trainingClasses = venueDetail.getTraining_class_list();
                venueClassAdapter.setTrainings(trainingClasses);
                venueClassAdapter.notifyDataSetChanged();

                matchInfoList = venueDetail.getMatch_info_list();
                // Copies each match-info entry field by field into a NewsListBean so
                // NewsListAdapter can show it like a regular news item.
                for (int i=0;i<matchInfoList.size();i++){
                    News.DataBean.NewsListBean newsListBean = new News.DataBean.NewsListBean();
                    newsListBean.setBan_type(matchInfoList.get(i).getBan_type());
                    newsListBean.setIssued_date(matchInfoList.get(i).getIssued_date());
                    newsListBean.setNews_form(matchInfoList.get(i).getNews_form());
                    newsListBean.setNews_headlines(matchInfoList.get(i).getNews_headlines());
                    newsListBean.setNews_relatype_seq(matchInfoList.get(i).getNews_relatype_seq());
                    newsListBean.setNews_seq(matchInfoList.get(i).getNews_seq());
                    newsListBean.setNews_source_from_cd(matchInfoList.get(i).getNews_source_from_cd());
                    newsListBean.setNews_source_from_nm(matchInfoList.get(i).getNews_source_from_nm());
                    newsListBean.setNews_type_seq(matchInfoList.get(i).getNews_type_seq());
                    newsListBean.setTitle_logo1(matchInfoList.get(i).getTitle_logo1());
                    newsListBean.setTitle_logo2(matchInfoList.get(i).getTitle_logo2());
                    newsListBean.setTitle_logo3(matchInfoList.get(i).getTitle_logo3());
                    newsList.add(newsListBean);
                }
                // Hands over the whole accumulated list, including entries from earlier messages.
                newsAdapter.setNewsList(newsList);

                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the three radio buttons loads its own price frame into the same WebView, once
        // the detail has been handled.
        if (venueDetail == null) return;
        // Any other id leaves the WebView's current page unchanged.
        switch (checkedId)
        {
            case R.id.fm_rb_one:
                webView.loadUrl(venueDetail.getPrice_frame_1());
                break;
            case R.id.fm_rb_two:
                webView.loadUrl(venueDetail.getPrice_frame_2());
                break;
            case R.id.fm_rb_three:
                webView.loadUrl(venueDetail.getPrice_frame_3());
                break;
        }
    }
}
