/*
 * Shows the seckill guide page from the configured URL in a web view without zoom buttons, titled
 * 秒杀秘籍.
 */
package com.bellaria.seckill;

import android.os.Bundle;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseWebViewActivity;

public class SeckillEsotericaActivity extends BaseWebViewActivity {

    private String loadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so loadUrl already holds the address when the base class's
        // creation code runs.
        loadUrl = Config.getInstance((App)getApplication()).getSECKILLESOTERICA();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.seckill_esoterica);
        // mWebView is assigned before the base findViewById, and mWebSettings is used only after
        // it.
        mWebView = (WebView)findViewById(R.id.activity_seclill_esoterica_webView);
        super.findViewById();
        mWebSettings.setBuiltInZoomControls(false);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected String getUrl() {
        return loadUrl;
    }

    @Override
    protected void processBiz() {
        setCommonTitle("秒杀秘籍");
    }
}
