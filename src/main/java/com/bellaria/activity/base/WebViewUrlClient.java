/*
 * Intercepts every link a BaseWebViewActivity page follows. The URL is recorded in memberUrl, then
 * handed to afterLoadShare or loaded later through WebViewLoadTask.
 */
package com.bellaria.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

    final BaseWebViewActivity activity;

    WebViewUrlClient(BaseWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.memberUrl = url;
        // Links starting with "pzapp" are never loaded; the hook decides what to do with them.
        if (url.startsWith("pzapp")) {
            activity.afterLoadShare(url);
            return true;
        } else {
            (new BaseWebViewActivity.WebViewLoadTask(activity, url)).execute(new Void[0]);
        }
        // Returning true stops the WebView from loading the link itself, so each ordinary link
        // loads once, through the task.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
