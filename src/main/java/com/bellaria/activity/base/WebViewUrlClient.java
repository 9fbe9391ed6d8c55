package com.bellaria.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

    final BaseWebViewActivity activity;

    WebViewUrlClient(BaseWebViewActivity basewebviewactivity) {
        super();
        activity = basewebviewactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        activity.memberUrl = s;
        if (s.startsWith("pzapp")) {
            activity.afterLoadShare(s);
            return true;
        } else {
            (new BaseWebViewActivity.WebViewLoadTask(activity, s)).execute(new Void[0]);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
    }
}
