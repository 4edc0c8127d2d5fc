/*
 * Shows a web page under a title bar, taking the title text and the page address from the "title"
 * and "url" Intent extras. onCreate calls findViews, initData and bindListeners in that order,
 * since the later two use the views found first. Tapping the left title view finishes the
 * activity.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnevo.dongti.R;

public class WebViewActivity extends BaseActivity implements
        View.OnClickListener {
	private TextView titleLeftText, titleText;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);

		findViews();
		initData();
		bindListeners();
	}

	@Override
	public void findViews() {
		titleLeftText = findViewById(R.id.title_tv_lift);
		titleText = findViewById(R.id.title_tv_text);
		webView = findViewById(R.id.webview);

	}

	@Override
	public void initData() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		titleLeftText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);

		// JavaScript and DOM storage are turned on for the loaded page, while zoom and its
		// built-in controls are turned off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);

	}

	@Override
	public void bindListeners() {
		titleLeftText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv_lift:
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

}
