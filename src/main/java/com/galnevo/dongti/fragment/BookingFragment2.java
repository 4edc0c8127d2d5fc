/*
 * Shows a web page inside the fragment's layout. onCreateView inflates the view, finds the
 * WebView, then configures it and loads url. The url is read only at that point, so setUrl must be
 * called before the view is created, and a later call loads nothing.
 */
package com.galnevo.dongti.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galnevo.dongti.R;

public class BookingFragment2 extends BaseFragment {
    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_booking, null);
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
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置js交互可用
        settings.setSupportZoom(false);//去掉webview放大缩小功能
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);//启用DOM存储

        //设置webview加载url
        if (!TextUtils.isEmpty(url)){
            // An empty or null url leaves the WebView blank.
            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
