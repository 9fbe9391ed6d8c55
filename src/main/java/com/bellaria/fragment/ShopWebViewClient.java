/*
 * Routes every URL the shop web view navigates to. App product links open GoodsDetailsActivity,
 * the QR marker opens the QR overlay, and anything else is loaded in the same web view.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.activity.GoodsDetailsActivity;

class ShopWebViewClient extends WebViewClient {

    final ShopFragment shopFragment;

    ShopWebViewClient(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Markers are matched anywhere in the URL, and a URL holding both is treated as a product
        // link.
        if (url.contains("pzapp:product_detail=")) {
            // Takes everything after the product marker as the product id, e.g.
            // "pzapp:product_detail=123" gives 123. A value that is not an integer is ignored.
            String str = url.substring(url.indexOf("pzapp:product_detail=")
                    + "pzapp:product_detail=".length(), url.length());
            int proId;
            try {
                proId = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra("proId", proId);
            intent.setClass(this.shopFragment.getThisContext(), GoodsDetailsActivity.class);
            this.shopFragment.startActivity(intent);
        } else if (url.contains("pzapp:onclick_qrcode")) {
            this.shopFragment.showQrCode();
        } else {
            this.shopFragment.mWebView.loadUrl(url);
        }
        // Returning true in every branch stops the WebView from handling the URL itself, so plain
        // links load only through the explicit loadUrl call.
        return true;
    }
}
