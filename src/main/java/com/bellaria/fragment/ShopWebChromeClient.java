/*
 * Tracks the web page title for ShopFragment. Each title that is not empty and not the literal
 * "null" replaces statisticsTitle, which the share button later sends. Progress updates are
 * ignored.
 */
package com.bellaria.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bellaria.util.NullableStrings;

class ShopWebChromeClient extends WebChromeClient {

    final ShopFragment shopFragment;

    ShopWebChromeClient(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!NullableStrings.isEmptyOrNullLiteral(title)) {
            this.shopFragment.statisticsTitle = title;
            return;
        }
    }

}
