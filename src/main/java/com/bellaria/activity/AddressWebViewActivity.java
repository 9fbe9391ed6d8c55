/*
 * Shows a web page in a WebView using the url and title passed in the launching intent, with zoom
 * off, no caching, and JavaScript and DOM storage on. getUrl and getWebView hand that url and the
 * configured view to BaseWebViewActivity.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseWebViewActivity;

public class AddressWebViewActivity extends BaseWebViewActivity {

    private String url;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	activityToMgr=false ;
        // Android throws if a window feature is requested after content has been added, and
        // setContentView is only called later in findViewById.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);// 放在super.onCreate(savedInstanceState)前面
        // The extras are read before super.onCreate so that url is set before any setup the base
        // class runs during creation. A missing extra leaves url or title null.
        if(this.getIntent() != null){
        	url = this.getIntent().getStringExtra("url");
        	title = this.getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
    	setContentView(R.layout.address_webview);
        super.findViewById();
        
        
        initTitle(mBackTitle, new BaseActivity.TitleButton("结算清单"), null);

        // mWebView is a base-class field and getWebView returns it, so it must be assigned here
        // before its settings are changed below.
        mWebView = (WebView) this.findViewById(R.id.webview);

        WebSettings setting = mWebView.getSettings();
        super.findViewById();
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(false);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAppCacheEnabled(false);
        setting.setDomStorageEnabled(true);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected String getUrl() {
        return url;
    }
}
