/*
 * Shows the page at the configured gold URL in a WebView with JavaScript enabled, adding the
 * signed-in user's id when one is stored. The title's left image and the Back key both step back
 * through the page history first, and close the screen only when there is nothing left to go back
 * to.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;

/**
 * 金币
 * 
 */
public class MemberGoldActivity extends BaseActivity {

	private WebView myWebView;
	private WebSettings webSettings;

	private String loadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadUrl = Config.getInstance((App) getApplication()).getGoldUrl();
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void findViewById() {
		setContentView(R.layout.activity_member_goldamount);
		super.findViewById();
		myWebView = (WebView) findViewById(R.id.member_goldamount_webView);
		myWebView.setWebViewClient(new ChannelUrlInterceptClient(this));
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("");

		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		// The id is appended with no separator, so the configured URL must already end in ? or &;
		// for example ...gold? with id 42 gives ...gold?userId=42. With no stored user, the base
		// URL loads unchanged.
		if (userInfo != null)
			loadUrl += "userId=" + userInfo.getUserId();

		myWebView.loadUrl(loadUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_image :
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else {
					finish();
				}
				break;
			default :
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only after stepping back in history. A Back press that closes the screen,
		// and every other key, returns false without calling super.
		boolean backDown = false;
		if (myWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			myWebView.goBack();
			backDown = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return backDown;
	}
}
