/*
 * Shows the coupon page from the url extra in a WebView and appends the first saved account entry
 * as a username parameter. The close button steps back through web history before leaving with
 * RESULT_CANCELED. CouponWebViewClient is the view's WebViewClient, and couponAllCatTip shows a
 * one-button notice.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.view.CommonDialog;

import java.util.ArrayList;

/**
 * 
* @ClassName: CodeCouponInformationWebActivity 
* @Description: 扫码领取优惠券信息页面
*
 */
public class CodeCouponInformationWebActivity extends BaseWebViewActivity{

	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	activityToMgr=false ;
		this.requestWindowFeature(Window.FEATURE_PROGRESS);// 放在super.onCreate(savedInstanceState)前面
		ArrayList<String> userInfo = AppPreferences.getInstance().getSavedAccount(this);
		if (getIntent().hasExtra("url")) {
			// For example, a url of "…?id=5" becomes "…?id=5&username=" followed by entry 0. The
			// '&' assumes the url already has a query string. With no url extra, url stays null.
			url = getIntent().getStringExtra("url")+"&username="+userInfo.get(0);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_code_coupon_information_webview);
		mWebView = (WebView) this.findViewById(R.id.activity_code_coupon_information_webview);
		WebSettings setting = mWebView.getSettings();
		super.findViewById();

		setting.setSupportZoom(false);
		setting.setUseWideViewPort(false);
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setAppCacheEnabled(false);
		setting.setDomStorageEnabled(true);
		BaseActivity.TitleButton leftBtn = new BaseActivity.TitleButton(1, Integer.valueOf(R.drawable.btn_title_close_sf), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back within the page history when possible. Only from the first page does
				// it set RESULT_CANCELED and leave.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					getContext().setResult(RESULT_CANCELED);
					onBackPressed();
				}
			
			}
		});
		
		setTitle(leftBtn, new BaseActivity.TitleButton("扫码领取优惠券"),new BaseActivity.TitleButton(""));
		
		mWebView.setWebViewClient(new CouponWebViewClient(this));
		
	}
	 
	
	
	
	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return url;
	}
	
	
	
	/**
	 * 
	* @Title: CodeCouponInformationWebActivity.java 
	* @Description: 全品类优惠券  提示窗口
	 */
	final void couponAllCatTip() {
		// The dialog can only be closed through its one button because it is not cancelable.
		// DismissDialogListener receives this activity.
		final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
		builder.setMessage("全品类优惠券可以购买商城所有商品哦！");
		builder.setLeftButton("我知道了", new DismissDialogListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

}
