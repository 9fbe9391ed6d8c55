/*
 * Intercepts every link the coupon page tries to open. A coupon skip link is cut apart at its
 * parameter names, and then one of three things happens: CouponGoodsListActivity opens with the
 * rule, content and title, couponAllCatTip is called, or a toast appears and the screen closes. An
 * error link simply closes the screen.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class CouponWebViewClient extends WebViewClient {
    final CodeCouponInformationWebActivity activity;

    CouponWebViewClient(CodeCouponInformationWebActivity codeCouponInformationWebActivity) {
        this.activity = codeCouponInformationWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str.contains("/coupon/skip") && str.contains("ruleId") && str.contains("discount") && str.contains("limitPrice") && str.contains("")) {
            // Each value runs from the end of its name to the start of the next name, so the
            // parameters must appear in the order ruleId, discount, limitPrice. For example,
            // ruleId=12&discount=5&limitPrice=50 gives 12 here and 5 for discount.
            String strSubstring = str.substring(str.indexOf("ruleId=") + 7, str.indexOf("&discount"));
            String strSubstring2 = str.substring(str.indexOf("limitPrice=") + 11, str.indexOf(""));
            String strSubstring3 = str.substring(str.indexOf("discount=") + 9, str.indexOf("&limitPrice"));
            String strSubstring4 = str.substring(str.indexOf("") + 7, str.indexOf("&title"));
            str.substring(str.indexOf("title=") + 6);
            // Everything after title= is taken as the title and URL-decoded as UTF-8; if the
            // charset is rejected, the raw text is kept.
            String strSubstring6 = str.substring(str.indexOf("title=") + 6);
            try {
                strSubstring6 = URLDecoder.decode(strSubstring6, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if ("0".equals(strSubstring4)) {
                Intent intent = new Intent(this.activity.getContext(), (Class<?>) CouponGoodsListActivity.class);
                intent.putExtra("ruleId", strSubstring);
                intent.putExtra("couponContent", "" + strSubstring2 + "" + strSubstring3);
                intent.putExtra("title", strSubstring6);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if ("1".equals(strSubstring4)) {
                this.activity.couponAllCatTip();
            } else {
                Toast.makeText(this.activity.context, "", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } else if (str.contains("/coupon/error")) {
            this.activity.finish();
        }
        // Returning true for every URL means the WebView never navigates by itself, and any link
        // not matched above is ignored.
        return true;
    }
}
