/*
 * Shows the tracking page for one order in a WebView. onCreate reads the order and creates
 * TrackDeliveryHandler before super.onCreate. findViewById enables JavaScript and DOM storage and
 * installs TrackDeliveryWebViewClient. processBiz builds the page URL and loads it. The back key
 * first walks the WebView's history.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.session.AppPreferences;

/**
 * 追踪订单：网页里列出订单的包裹，点快递100的链接时 TrackDeliveryWebViewClient 复制运单号。
 */
public class TrackDeliveryActivity extends BaseActivity {

	private WebView mWebView;
	private MemberOrderListBean.OrderBean orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new TrackDeliveryHandler(this);
		orderInfo = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("orderInfo");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.track_delivery);
		super.findViewById();
		setCommonTitle("追踪订单");
		mWebView = (WebView) findViewById(R.id.track_delivery_webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new TrackDeliveryWebViewClient(this));
	}

	@Override
	protected void processBiz() {
		// Without the orderInfo extra, the page stays blank and no message is shown.
		if (orderInfo == null) {
			return;
		}
		// 订单的物流页面：站点的 phone 目录下，按订单号和用户名查
		String url = Config.getInstance((App) getApplication()).getPhoneDomain() + "/phone/orderTrack.do?orderId="
				+ orderInfo.getAliasCode() + "&username=" + AppPreferences.getInstance().getSavedUsername();
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// mWebView is checked because back can be pressed before the view has been bound.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
