/*
 * Hosts a web page on top of BaseWebViewActivity. onCreate reads the url and share data before
 * super.onCreate. findViewById binds the custom title bar and the WebView, then lets the base
 * class set up. The base class gets the view and the address through getWebView and getUrl. The
 * page title passed to afterLoadSetTitle is kept for sharing, and links passed to afterLoadShare
 * are opened through WebLinkUtils.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.util.WebLinkUtils;
import com.util.framework.DialogUtil;

/**
 * 首页商品列表(秒杀/商品列表模块)点开的商品网页。
 * 参数在 extra "bundle" 里(BaseHomeContentFragment.selectTopic): url, image, isHaveOptionMenu(有时标题栏显示分享)
 */
public class WebViewActivity extends BaseWebViewActivity {

	/** 显示标题栏菜单(分享) */
	public static final boolean ISHAVEOPTIONMENU_TRUE = true;

	private String url;
	private String image;
	private boolean isHaveOptionMenu;
	String htmlTitle;

	private ImageView mLeft;
	private TextView mFinish;
	private TextView mTitle;
	private ImageView mShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			url = bundle.getString("url");
			image = bundle.getString("image");
			isHaveOptionMenu = bundle.getBoolean("isHaveOptionMenu", false);
		} else {
			// Without the bundle, only a plain "url" extra is read: image stays null and the share
			// icon stays hidden.
			url = getIntent().getStringExtra("url");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.home_webview);
		mWebView = (WebView) findViewById(R.id.webview);
		mLeft = (ImageView) findViewById(R.id.homewebview_title_left_back);
		mFinish = (TextView) findViewById(R.id.homewebview_title_left_finish);
		mTitle = (TextView) findViewById(R.id.homewebview_title_middle);
		mShare = (ImageView) findViewById(R.id.homewebview_title_share);
		mFinish.setVisibility(View.VISIBLE);
		mFinish.setOnClickListener(this);
		mLeft.setOnClickListener(this);
		mShare.setOnClickListener(this);
		// This depends on onCreate having read isHaveOptionMenu first.
		mShare.setVisibility(isHaveOptionMenu ? View.VISIBLE : View.GONE);
		// mWebView is assigned before this call, and mWebSettings is used only after it.
		super.findViewById();
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setDomStorageEnabled(true);
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	protected void afterLoadSetTitle(String title) {
		// Kept so the share intent can send the page title. It stays null until a page reports
		// one.
		htmlTitle = title;
		mTitle.setText(title);
	}

	/**
	 * 网页里的应用内链接(pzapp:)
	 */
	@Override
	protected void afterLoadShare(String url) {
		WebLinkUtils.openLink(mWebView, url, null, (App) getApplication());
	}

	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homewebview_title_left_finish:
			finish();
			break;
		case R.id.homewebview_title_left_back:
			// The title-bar back button steps through the page history first, then acts like the
			// system back key.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				onBackPressed();
			}
			break;
		case R.id.homewebview_title_share:
			// When not logged in, a toast is shown and the login screen opens. The share screen is
			// not opened afterwards.
			if (!AppPreferences.getInstance().isLoggedIn(context)) {
				DialogUtil.showToast("登录后才能分享");
				startActivity(new Intent(context, MemberLoginActivity.class));
				break;
			}
			Intent intent = new Intent(context, ShareSendActivity.class);
			// The shared link is the url from the extras, not the page currently shown after
			// in-page navigation.
			intent.putExtra("shareUrl", url);
			intent.putExtra("title", htmlTitle);
			intent.putExtra("imageUrl", image);
			intent.putExtra("type", "5");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
