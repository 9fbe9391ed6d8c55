/*
 * Shows a product material page in a WebView and offers a share button in the title bar. onCreate
 * reads the page address, shop id, title and optional share image and subtitle from the launching
 * intent, then appends the shop id to the address. findViewById inflates the layout, configures
 * the WebView and builds the title bar. A logged-out user gets a plain title and the screen
 * finishes at once. The share handlers, including the ones in the separate listener classes that
 * reach these fields through MaterialWebViewClient, build a ShareSendActivity intent with
 * fallbacks for empty fields.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.activity.ShareSendActivity;
import com.util.LoginHelper;

/**
 * 产品素材web加载
 *
 */
public class OfficialMessageMaterialWebActivity extends BaseWebViewActivity {
	/**
	 * Page address, with "shopId=<id>" appended in onCreate; also used as the share link from the
	 * title-bar button.
	 */
	String loadUrl;
	int mShopId;
	String mNeedContent;//需要设置分享的主标、副标和图片地址，中间用逗号分隔
	String mTitleString;
	String mShareImgUrl;
	String mShareSubTitle;
	String goodsDetailUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so the fields are already set if the base setup
		// calls findViewById or getUrl. If any of url, title or shop is missing, loadUrl and
		// mTitleString stay null.
		Intent intent = getIntent();
		if (intent.hasExtra("url") && intent.hasExtra("title") && intent.hasExtra("shop")) {
			 loadUrl = intent.getStringExtra("url");
			 mShopId = intent.getIntExtra("shop", 0);
			 mTitleString = intent.getStringExtra("title");
			 loadUrl += "shopId=" + mShopId;
		}
		if(intent.hasExtra("shareImgUrl")){
			mShareImgUrl = intent.getStringExtra("shareImgUrl");
		}
		if(intent.hasExtra("shareSubTitle")){
			mShareSubTitle = intent.getStringExtra("shareSubTitle");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_microshop_shop_detail);
		// mWebView is assigned before super.findViewById and before any settings are read from it.
		mWebView = (WebView) findViewById(R.id.activity_microshop_shop_webview);
		super.findViewById();
		mWebSettings = mWebView.getSettings();
		// initTitle may finish the activity; initView still runs afterwards on the same WebView.
		initTitle();
		initView();
		
	}

	private void initView() {
		WebSettings settings = mWebView.getSettings();

		settings.setDisplayZoomControls(false);
		settings.setAllowFileAccess(true); // 设置允许访问文件数据
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		// With no cache and app cache off, each load fetches the page again.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAppCacheEnabled(false);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// The client is given this activity so its share and close listeners can read loadUrl, the
		// title and the share fields.
		mWebView.setWebViewClient(new MaterialWebViewClient(this));
		
	}

	@Override
	protected String getUrl() {
		return loadUrl;
	}
	
	@Override
	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * Replaces the title bar with one whose share button uses the given url and optional product
	 * data from mNeedContent.
	 */
	final void setGoodsShare(final String url){
		setTitle(new TitleButton(R.drawable.title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}), new TitleButton(mTitleString), new TitleButton("分享", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String goodsTitle = "",goodsContent="",goodsImgUrl="";
				// 第一步,首先检测分享相关字段是否为空
				if (!"".equals(mNeedContent) && mNeedContent != null) {
					// 检测是否正确解析
					String[] strs = mNeedContent.split(",");
					// Any other part count, such as a title containing a comma, leaves all three
					// product values empty, so the fallbacks below apply.
					if (strs.length == 3) {
						goodsTitle = strs[0];
						goodsContent = strs[1];
						goodsImgUrl = strs[2];

					}
				} 
				Intent intent = new Intent();
				// Image priority: intent share image, then the product image, then the configured
				// logo.
				if (mShareImgUrl != null && !"".equals(mShareImgUrl)) {
					intent.putExtra("imageUrl", mShareImgUrl);
				} else if (!"".equals(goodsImgUrl)) {
					intent.putExtra("imageUrl", goodsImgUrl);
				} else {
					intent.putExtra("imageUrl", Config.getInstance((App) getApplication()).getMICROSHOP_PINZHI_LOGO());
				}
				// 产品分享,副标题设置优先等级 ：分享副标题 >
				// 产品中的分享文案>默认的二级标题
				if (mShareSubTitle != null && !"".equals(mShareSubTitle)) {
					intent.putExtra("content", mShareSubTitle);
				} else if (!"".equals(goodsContent)) {
					intent.putExtra("content", "惠民惊喜价：¥ " + goodsContent);
				} else {
					intent.putExtra("content", "大牌、高品、至诚、每一款甄品真物超所值。");
				}
				if (!"".equals(goodsTitle)) {
					intent.putExtra("title", goodsTitle);
				} else {
					intent.putExtra("title", mTitleString);
				}

				// Unlike the listener class, a url without the flag is shared unchanged rather
				// than replaced by loadUrl.
				String realUrl = url;// 去除参数中的isApp
				if (!"".equals(url) && url.contains("&isApp=1")) {
					realUrl = url.replace("&isApp=1", "");
				}
				intent.putExtra("shareUrl", realUrl);
				intent.putExtra("type", "6");
				intent.putExtra("count", true);
				intent.putExtra("id", mShopId+"");
				intent.putExtra("statisticsTitle", mTitleString);

				intent.putExtra("statisticsEvent", "FeaturedPageShare");

				intent.setClass(getContext(), ShareSendActivity.class);
				startActivity(intent);
			}
		}));
	}
	private void initTitle() {
		// The share bar is built only for a logged-in user.
		if (LoginHelper.checkLogin(this, UserInfoPreferences.getUserInfo(this))) {
		setTitle(new TitleButton(R.drawable.title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}), new TitleButton(mTitleString), new TitleButton("分享", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				
				intent.putExtra("title", mTitleString);
				
				if (mShareImgUrl != null && !"".equals(mShareImgUrl)) {
					intent.putExtra("imageUrl", mShareImgUrl);
				} else {
					intent.putExtra("imageUrl", Config.getInstance((App) getApplication()).getMICROSHOP_PINZHI_LOGO());
				}
				// 副标题设置优先等级 ：分享副标题 > 默认的二级标题
				if (mShareSubTitle != null && !"".equals(mShareSubTitle)) {
					intent.putExtra("content", mShareSubTitle);
				} else {
					intent.putExtra("content", "大牌、高品、至诚、每一款甄品真物超所值。");
				}
				
				String realUrl = loadUrl;// 去除参数中的isApp
				if (!"".equals(loadUrl) && loadUrl.contains("&isApp=1")) {
					realUrl = loadUrl.replace("&isApp=1", "");
				}
				intent.putExtra("shareUrl", realUrl);
				intent.putExtra("type", "6");
				intent.putExtra("count", true);
				intent.putExtra("id", mShopId+"");
				intent.putExtra("statisticsTitle", mTitleString);
				intent.putExtra("statisticsEvent", "FeaturedPageShare");
				
				intent.setClass(getContext(), ShareSendActivity.class);
				startActivity(intent);
			}
		}));
		}else{
			// A logged-out user sees a plain title and the screen closes at once.
			setCommonTitle("商品预览");
			this.finish();
		}
	}
}
