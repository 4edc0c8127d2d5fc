/*
 * Shows the detail page for one match preview and fills four tabs from a single server request.
 * initData reads the preview id from the launching Intent, creates the main-thread handler and
 * starts the request. The request callback parses the reply into forecastDetail and posts message
 * 0. The handler then fills the header views, creates the four tab fragments once and hands each
 * its URL or question list. A static flag lets another screen ask for a reload the next time this
 * one resumes.
 */
package com.galnevo.dongti.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alibaba.fastjson.JSON;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.TabFragmentPagerAdapter;
import com.galnevo.dongti.bean.MatchForecastDetailBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.fragment.BookingFragment;
import com.galnevo.dongti.fragment.BookingFragment2;
import com.galnevo.dongti.fragment.ConsultationFragment;
import com.galnevo.dongti.fragment.IntroductionFragment;
import com.galnevo.dongti.views.LoweImageView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for its own back button; the tab titles carry their own click listeners.
 */
public class MatchTrailerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * MyConsultationActivity sets this after a successful submit, and onResume reloads the detail
     * while it is true.
     */
    public static boolean refreshOnResume = false;

    /**
     * Written by the request callback just before message 0 is posted, then read by MatchHandler,
     * so the handler always sees the reply that triggered it.
     */
    MatchForecastDetailBean forecastDetail;
    MatchHandler handler;

    /**
     * These four fragments start as null and are created on the first successful load, then reused
     * by every later reload.
     */
    IntroductionFragment summaryFragment;
    BookingFragment bookingNoteFragment;
    BookingFragment2 trafficRouteFragment;
    ConsultationFragment questionFragment;

    private TextView titleLeftView;
    private TextView titleView;
    private TextView eventNameView;
    private TextView venueView;
    private TextView beginDateView;
    private TextView newsSourceView;
    LoweImageView logoImage;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    /**
     * Stays -1 when the Intent has no "match_forecast_seq" extra; the value is passed to both the
     * request and ConsultationFragment as it is.
     */
    private int matchForecastSeq = -1;

    private ArrayList<String> tabTitles;
    private MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_trailer);
        findViews();
        initData();
        bindListeners();
        setupIndicator();
    }

    @Override
    public void findViews() {
        titleLeftView = (TextView) findViewById(R.id.title_tv_lift);
        titleView = (TextView) findViewById(R.id.title_tv_text);
        eventNameView = (TextView) findViewById(R.id.tv_match_event_name);
        venueView = (TextView) findViewById(R.id.tv_match_venue);
        beginDateView = (TextView) findViewById(R.id.tv_match_begin_date);
        newsSourceView = (TextView) findViewById(R.id.tv_news_source_from_nm);

        logoImage = (LoweImageView) findViewById(R.id.img);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        matchForecastSeq = intent.getIntExtra("match_forecast_seq", -1);
        // Built with no Looper argument on the main thread, so handleMessage runs on the UI
        // thread. It has to exist before loadForecastDetail, whose callback posts to it.
        handler = new MatchHandler();

        titleLeftView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("赛事预告");

        // The tab order here must match the order in which MatchHandler adds the fragments, since
        // the pager adapter pairs titles and fragments by position.
        tabTitles = new ArrayList<>();
        tabTitles.add("简介");
        tabTitles.add("订票");
        tabTitles.add("交通");
        tabTitles.add("咨询");

        loadForecastDetail();
    }

    @Override
    public void bindListeners() {
        titleLeftView.setOnClickListener(this);
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // With adjust mode on, the four titles share the navigator's width equally.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while tabTitles is still null, so an early layout pass draws no tabs
                // instead of failing.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles.get(index));
                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setBackgroundResource(R.drawable.round_indicator_bg);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's own position, captured when the title view is built,
                        // so tapping a title switches the pager to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                // The clip title is wrapped in a badge container, which is what the navigator
                // receives.
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float borderWidth = UIUtil.dip2px(context, 1);
                // The line fills the tab's height except for a 1dp border at the top and bottom.
                // For example, with a 45px navigator and 1dp equal to 3px, the line is 45 - 6 =
                // 39px tall and sits 3px from the bottom.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setYOffset(borderWidth);
                indicator.setColors(getResources().getColor(R.color.colorText));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step in both directions: swipes move the
        // indicator, and title taps move the pager through the listener above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                this.finishWithAnimation();
                break;
        }
    }

    public void loadForecastDetail() {
        ApiRequests.getMatchForecastDetail(matchForecastSeq, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("赛事预告详情", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String statusString = jsonObject.optString("status");
                    // optString gives an empty string for a missing key, so equals cannot meet
                    // null. Only "success" changes anything; a "failure" status or a JSONException
                    // leaves the screen as it was.
                    if (statusString.equals("success")) {
                        String dataString = jsonObject.optString("data");
                        // "data" is read back as a string and parsed as an object, so it must hold
                        // a JSON object. fastjson then maps its keys onto the bean's fields.
                        JSONObject dataObject = new JSONObject(dataString);
                        forecastDetail = JSON.parseObject(dataObject.toString(), MatchForecastDetailBean.class);
                        Message message = new Message();
                        message.what = 0;
                        // All view work is handed to the handler rather than done in the callback.
                        handler.sendMessage(message);
                    } else if (statusString.equals("failure")) {

                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any screen that sets the flag gets a fresh request here, which updates the header and
        // the tabs again.
        if (refreshOnResume) {
            loadForecastDetail();
        }
    }

    public class MatchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Picasso loads the logo in the background and sets it on logoImage when it
                    // arrives.
                    Picasso.with(MatchTrailerActivity.this).load(forecastDetail.getTitle_logo()).into(logoImage);
                    eventNameView.setText(forecastDetail.getMatch_event_name());
                    venueView.setText(forecastDetail.getMatch_venue());
                    beginDateView.setText(forecastDetail.getMatch_begin_date());
                    StringBuffer price = new StringBuffer();
                    for (int i = 0; i < forecastDetail.getMatch_price_list().size(); i++) {
                        price.append(forecastDetail.getMatch_price_list().get(i).getTicket_price_grade() + ":" +
                                forecastDetail.getMatch_price_list().get(i).getPrice_amount() + "  ");
                    }
                    newsSourceView.setText(forecastDetail.getNews_source_from_nm());

                    // The null checks mean a reload adds no duplicates, so the list keeps exactly
                    // four fragments in tab order however many times a reply arrives.
                    if (fragments == null) {
                        fragments = new ArrayList<>();
                    }

                    if (summaryFragment == null) {
                        summaryFragment = new IntroductionFragment();
                        fragments.add(summaryFragment);
                    }

                    if (bookingNoteFragment == null) {
                        bookingNoteFragment = new BookingFragment();
                        fragments.add(bookingNoteFragment);
                    }

                    if (trafficRouteFragment == null) {
                        trafficRouteFragment = new BookingFragment2();
                        fragments.add(trafficRouteFragment);
                    }

                    if (questionFragment == null) {
                        questionFragment = new ConsultationFragment();
                        fragments.add(questionFragment);
                    }

                    // The URLs and questions are pushed on every load, so reused fragments also
                    // get the newest values.
                    summaryFragment.setUrl(forecastDetail.getMatch_summ_url());
                    bookingNoteFragment.setUrl(forecastDetail.getBooking_note_url());
                    trafficRouteFragment.setUrl(forecastDetail.getTraffic_route_url());
                    questionFragment.setQuestions(forecastDetail.getMatch_question_list(),
                            forecastDetail.getMatch_forecast_seq());

                    // A new adapter is set on each load, over the same fragment list and titles.
                    TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
