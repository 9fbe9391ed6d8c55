/*
 * Keeps web navigation inside the seckill activity and turns pzapp links into native product
 * screens.
 */
package com.bellaria.seckill;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.activity.GoodsDetailsActivity;

class SeckillWebViewClient extends WebViewClient {

    final SeckillWebViewActivity activity;

    SeckillWebViewClient(SeckillWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("pzapp")) {
            ((SeckillWebViewActivity)activity).mWebView.loadUrl(url);
        }
        else {
            // For a link such as pzapp:product_detail=123, remove is the text between pzapp: and
            // the first = (product_detail), and proId is everything after it (123).
            String remove = url.substring(url.indexOf("pzapp:") + 6, url.indexOf("="));
            String proId = url.substring(url.indexOf("=") + 1, url.length());
            if (remove.endsWith("product_detail")) {
                Intent intent = new Intent();
                try {
                    intent.putExtra("proId", Integer.parseInt(proId));
                    intent.setClass(activity.getContext(), GoodsDetailsActivity.class);
                    activity.startActivityDonotSingleTop(intent);
                }
                catch (Exception e) {
                    // A non-numeric id makes parseInt throw; the trace is printed and no screen
                    // opens.
                    e.printStackTrace();
                }
            }
        }

        // Returning true means the WebView never loads the URL itself, so any pzapp link other
        // than product_detail is ignored.
        return true;
    }


}
