/*
 * Loads every link inside the same WebView. For delivery-query links it also copies the tail of
 * the URL to the clipboard and shows a toast.
 */
package com.bellaria.activity;

import android.text.ClipboardManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.util.framework.DialogUtil;

class TrackDeliveryWebViewClient extends WebViewClient {
    final TrackDeliveryActivity activity;

    TrackDeliveryWebViewClient(TrackDeliveryActivity trackDeliveryActivity) {
        this.activity = trackDeliveryActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        if (str.contains("http://www.kuaidi100.com/chaxun?com=")) {
            String strSubstring = str.substring(str.lastIndexOf("") + 3);
            ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(strSubstring);
            DialogUtil.showToast("");
        }
        // Returning true suppresses the WebView's default handling, since loadUrl above has
        // already started the load.
        return true;
    }
}
