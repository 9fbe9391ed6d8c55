package com.bellaria.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.activity.GoodsDetailsActivity;

class ShopWebViewClient extends WebViewClient {

    final ShopFragment shopFragment;

    ShopWebViewClient(ShopFragment paramShopFragment) {
        this.shopFragment = paramShopFragment;
    }

    /**
     * Every URL is consumed here; ordinary links are loaded back into the same WebView instead of
     * the browser.
     */
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        if (paramString.contains("pzapp:product_detail=")) {
            // Takes everything after the product marker as the product id, e.g.
            // "pzapp:product_detail=123" gives 123. A value that is not an integer is ignored.
            String str = paramString.substring(paramString.indexOf("pzapp:product_detail=")
                    + "pzapp:product_detail=".length(), paramString.length());
            int proId;
            try {
                proId = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return true;
            }
            Intent localIntent = new Intent();
            localIntent.putExtra("proId", proId);
            localIntent.setClass(this.shopFragment.getThisContext(), GoodsDetailsActivity.class);
            this.shopFragment.startActivity(localIntent);
        } else if (paramString.contains("pzapp:onclick_qrcode")) {
            this.shopFragment.showQrCode();
        } else {
            this.shopFragment.mWebView.loadUrl(paramString);
        }
        return true;
    }
}
