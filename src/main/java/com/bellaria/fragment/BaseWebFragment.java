/*
 * Base class for fragments that show a single WebView. Subclasses supply the view id and the URL,
 * then call findViewById with their inflated layout. That call finds the WebView, enables
 * JavaScript and DOM storage, turns off caching and zoom, sets the scroll bars, and then loads the
 * URL. onDestroy tears the WebView down, so findViewById must have run before the fragment is
 * destroyed.
 */
package com.bellaria.fragment;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示webview的fragment
 * 
 *
 */
public abstract class BaseWebFragment extends BaseFragment {
	protected WebSettings mWebSettings;
	protected WebView mWebView;

	protected void findViewById(View view) {
		mWebView = (WebView) view.findViewById(getWebViewId());

		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setAppCacheEnabled(false);
		mWebSettings.setUseWideViewPort(false);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setUseWideViewPort(false);
		mWebSettings.setDomStorageEnabled(true);
		// Mixed-content mode exists only from API 21; it lets an https page load http resources.
		if (Build.VERSION.SDK_INT >= 21) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //兼容5.0以上允許連接http
		}
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);  //滚动条在WebView外侧显示
		mWebView.setScrollbarFadingEnabled(false);  //滚动条不自动渐隐
		loadUrl(getUrl());
	}

	protected abstract String getUrl();

	protected abstract int getWebViewId();


	protected void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() releases the WebView.
		mWebView.removeAllViews();
		mWebView.destroy();
	}
}
