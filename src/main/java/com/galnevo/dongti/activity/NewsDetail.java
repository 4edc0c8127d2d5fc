/*
 * Shows one news item in a WebView, picking its layout from the "news_form" extra: 1 adds a
 * related-news list, 2 shows the page alone. onCreate reads the Intent extras, then runs
 * findViews, initData and bindListeners in that order, and each step relies on the one before it.
 * A refresh of the SmartRefreshLayout calls loadNews, which fetches the detail, stores the
 * headline and page URL, and loads the page. Those stored fields feed shareTo from the bottom
 * share dialog. Tapping a related item opens another NewsDetail with the same kind of extras.
 */
package com.galnevo.dongti.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.RelatedNewsAdapter;
import com.galnevo.dongti.bean.NewsDetailBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.JsonUtils;
import com.galnevo.dongti.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the title bar and as the adapter's callback for taps on related
 * news.
 */
public class NewsDetail extends BaseActivity implements View.OnClickListener, RelatedNewsAdapter.OnRelatedNewsClickListener {
    private TextView leftTitleView;
    private TextView titleTextView;
    private TextView rightTitleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Updated on each successful load and on each redirect, so sharing always uses the URL of the
     * page last navigated to.
     */
    private String contentUrl = "";
    /**
     * Set from the "img" extra; launches from onRelatedNewsClick pass no "img", so there it holds
     * null.
     */
    private String imageUrl = "";
    /**
     * Stays null until a load succeeds, and it becomes the share text.
     */
    private String headlines;
    /**
     * These four identifiers go unchanged to ApiRequests.getNewsDetail, and each one defaults to 0
     * when its extra is absent.
     */
    private int newsSeq;
    private int newsForm;
    private int newsRelatypeSeq;
    private int banType;
    private WebView webView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RelatedNewsAdapter relatedAdapter;
    private TextView relatedNewsView;
    /**
     * Kept as a field so the WebViewClient's onPageFinished can check the related list after the
     * page loads.
     */
    private NewsDetailBean.DataBean newsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsSeq = getIntent().getIntExtra("news_seq", 0);
        newsForm = getIntent().getIntExtra("news_form", 0);
        newsRelatypeSeq = getIntent().getIntExtra("news_relatype_seq", 0);
        banType = getIntent().getIntExtra("ban_type", 0);
        imageUrl = getIntent().getStringExtra("img"); //分享图片

        // Only forms 1 and 2 have a layout, and the view IDs looked up later must exist in the
        // layout chosen here.
        if (newsForm == 1) {
            setContentView(R.layout.activity_news_twdetail);
        } else if (newsForm == 2){
            setContentView(R.layout.activity_news_tpdetail);
        }
        // findViews must run before initData, which dereferences the views it assigns.
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        // The RecyclerView and its label exist only in the form 1 layout, so for form 2 they stay
        // null, and every later use of them is guarded by newsForm == 1.
        if (newsForm == 1 ) {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            relatedNewsView = (TextView) findViewById(R.id.tv);
        }

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        leftTitleView = (TextView) findViewById(R.id.title_tv_lift);
        titleTextView = (TextView) findViewById(R.id.title_tv_text);
        rightTitleView = (TextView) findViewById(R.id.title_tv_right);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        // The default is -1, so only an explicit 0 selects the first title; related-news launches
        // pass 1 and get the news title.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            titleTextView.setText("培训成果详情");
        } else {
            titleTextView.setText("新闻详情");
        }

        if (newsForm == 1) {
            relatedAdapter = new RelatedNewsAdapter(this);
            recyclerView.setAdapter(relatedAdapter);
            relatedAdapter.setOnRelatedClickListener(this);
        }

        refreshLayout.setVisibility(View.VISIBLE);
        leftTitleView.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        rightTitleView.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first, or the icon would have empty bounds.
        Drawable drawable = getResources().getDrawable(R.mipmap.ellipsis);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTitleView.setCompoundDrawables(drawable, null, null, null);
        // autoRefresh plays the refresh animation and reaches onRefresh, so the first fetch goes
        // through the same listener as a manual pull.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNews(banType, newsSeq, newsForm, newsRelatypeSeq);
            }
        });

        // The detail page is a remote HTML page, so script and DOM storage are turned on, and zoom
        // is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
    }
    /**
     * The parameters shadow the fields of the same names, and the refresh listener passes in those
     * field values. Form 1 maps the response into NewsDetailBean, while form 2 reads it with
     * JSONObject. Both branches stop the refresh indicator first, on success and on failure alike.
     */
    public void loadNews(int banType, int newsSeq, int newsForm, final int newsRelatypeSeq) {
        if (newsForm == 1) {
            ApiRequests.getNewsDetail(banType, newsSeq, newsForm, newsRelatypeSeq, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("===", result);
                    refreshLayout.finishRefresh();
                    NewsDetailBean newsDetailBean = JsonUtils.fromJson(result, NewsDetailBean.class);
                    // Any status other than "success" shows the server's reason in a toast and
                    // leaves the current page untouched.
                    if (newsDetailBean.getStatus().equals("success")) {
                        newsData = newsDetailBean.getData();
                        headlines = newsData.getNews_headlines();
                        contentUrl = newsData.getContent_detail_url();
                        webView.loadUrl(contentUrl);
                        // The client is set again on each successful load, which replaces the one
                        // from the previous refresh.
                        webView.setWebViewClient( new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                //重定向
                                contentUrl = url;
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // The label appears only when the related list is non-null and its
                                // string form is not "[]", which for a list means at least one
                                // entry.
                                if (newsData.getRelated_news() != null && !newsData.getRelated_news().toString().equals("[]")) {
                                    relatedNewsView.setVisibility(View.VISIBLE);
                                }

                            }
                        });
                        // The adapter gets the related list right away rather than waiting for the
                        // page to finish.
                        relatedAdapter.setRelatedNews(newsData.getRelated_news());

                    } else {
                        ToastUtils.show(NewsDetail.this, newsDetailBean.getReason());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    refreshLayout.finishRefresh();
                }
            });
        } else if (newsForm == 2){
            ApiRequests.getNewsDetail(banType, newsSeq, newsForm, newsRelatypeSeq, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("===", result);
                    refreshLayout.finishRefresh();
                    try {
                        JSONObject jsonObject =new JSONObject(result);
                        // optString returns an empty string for a missing key, so a response
                        // without "status" skips the block silently.
                        String status = jsonObject.optString("status");
                        if (status.equals("success")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Form 2 reads only the headline and URL; it has no related list and
                            // never touches the adapter.
                            headlines = data.optString("news_headlines");
                            contentUrl = data.optString("content_detail_url");
                            Log.e("url", contentUrl);
                            webView.loadUrl(contentUrl);
                            webView.setWebViewClient(new WebViewClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    //重定向
                                    contentUrl = url;
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed response only prints the stack trace, and the refresh was
                        // already finished above.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    @Override
    public void bindListeners() {
        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ID of the tapped title view: the left one closes the screen and the
        // right one opens the share panel.
        switch (v.getId()) {
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
            case R.id.title_tv_right:
                 showSharePanel();
                break;
        }
    }
    /**
     * Shares through the one-key share UI. The app name is the title, contentUrl is both the title
     * link and the link, the headline is the text, and imageUrl is the image. setPlatform sends it
     * to the given platform instead of letting the user choose one.
     */
    private void shareTo(String platformName) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(getString(R.string.app_name));
        // 标题链接
        oks.setTitleUrl(contentUrl);
        // 分享文本
        oks.setText(headlines);
        // 分享链接
        oks.setUrl(contentUrl);
        oks.setImageUrl(imageUrl);
        oks.setPlatform(platformName);
        // 启动分享GUI
        oks.show(this);
    }
    @Override
    public void onRelatedNewsClick(int banType, int newsSeq, int newsForm, int newsRelatypeSeq) {
        // Opens the related item on top of this screen rather than reloading in place, so back
        // returns here.
        Intent intent = new Intent(this, NewsDetail.class);
        intent.putExtra("type", 1);
        intent.putExtra("ban_type", banType);
        intent.putExtra("news_seq", newsSeq);
        intent.putExtra("news_form", newsForm);
        intent.putExtra("news_relatype_seq", newsRelatypeSeq);
        startActivity(intent);
    }
    public void showSharePanel() {
        // Builds a full-width dialog pinned to the bottom of the screen with a slide animation;
        // setContentView gives the root view layout params whose width can then be widened.
        final Dialog dialog = new Dialog(this, R.style.load_dialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        dialog.setContentView(rootView);
        android.view.ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        ImageView share_wx = (ImageView) rootView.findViewById(R.id.share_wx);
        ImageView share_pyq = (ImageView) rootView.findViewById(R.id.share_pyq);
        ImageView share_qq = (ImageView) rootView.findViewById(R.id.share_qq);

       // Each button dismisses the dialog before sharing, so the share UI does not open beneath
       // it.
       share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareTo(Wechat.NAME);
            }
        });
        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareTo(WechatMoments.NAME);
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareTo(QQ.NAME);
            }
        });
    }

}
