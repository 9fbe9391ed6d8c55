/*
 * Tracks page load progress and titles for BaseWebViewActivity. It drives the window progress bar,
 * records the progress and passes titles to afterLoadSetTitle.
 */
package com.bellaria.activity.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {

    final BaseWebViewActivity activity;
    final String url;

    WebProgressChromeClient(BaseWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onProgressChanged(WebView web, int i) {
        // Progress from 0 to 100 is scaled to the window progress range of 0 to 10000, so 45
        // becomes 4500.
        activity.getContext().setProgress(i * 100);
        System.out.println("sys web progress1  + " + url + " ------------ " + i);
        activity.webProgress = i;
        // The loading dialog is cancelled on every report above loadProgress, not just the first.
        if (i > activity.loadProgress) {
            System.out.println("sys web progress2 ------------ " + i);
            activity.cancelLoadingDialog();
            return;
        } else {
            return;
        }
    }

    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        activity.afterLoadSetTitle(s);
    }
}
