package com.galnevo.dongti.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galnevo.dongti.R;

/**
 * Shows one page in a WebView. The url has to be set through setUrl before the view is created.
 */
public class IntroductionFragment extends BaseFragment {
    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_introduction, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled, and zoom is disabled for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // A null or empty url leaves the WebView blank. Calling setUrl after this point has no
        // effect until the view is rebuilt.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
