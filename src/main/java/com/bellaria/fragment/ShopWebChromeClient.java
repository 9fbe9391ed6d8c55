package com.bellaria.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellaria.util.NullableStrings;

/**
 * Keeps the share statistics title in step with the page title.
 */
class ShopWebChromeClient extends WebChromeClient {

    final ShopFragment shopFragment;

    ShopWebChromeClient(ShopFragment paramShopFragment) {
        this.shopFragment = paramShopFragment;
    }

    public void onProgressChanged(WebView paramWebView, int paramInt) {
    }

    public void onReceivedTitle(WebView paramWebView, String paramString) {
        super.onReceivedTitle(paramWebView, paramString);
        // Empty or "null" titles are ignored, so the last valid title, or the default, is kept.
        if (!NullableStrings.isEmptyOrNullLiteral(paramString)) {
            this.shopFragment.statisticsTitle = paramString;
            return;
        }
    }

}
