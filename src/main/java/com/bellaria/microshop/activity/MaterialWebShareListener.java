/*
 * Click handler that turns the web activity's current page into a share request and opens the
 * share screen. Title, image and subtitle come from fields of the activity reached through the
 * client. An empty or null image falls back to the configured logo, and an empty or null subtitle
 * falls back to a fixed slogan. The share link is the given url with "&isApp=1" removed, or the
 * activity's loadUrl when there was nothing to remove.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.share.activity.ShareSendActivity;

class MaterialWebShareListener implements View.OnClickListener {

    final MaterialWebViewClient invoker;

    final String url;

    MaterialWebShareListener(MaterialWebViewClient invoker, String url) {
        this.invoker = invoker;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.putExtra("title", invoker.activity.mTitleString);

        // A null and an empty image address are treated alike, so both fall back to the configured
        // logo.
        if (invoker.activity.mShareImgUrl != null && !"".equals(invoker.activity.mShareImgUrl)) {
            intent.putExtra("imageUrl", invoker.activity.mShareImgUrl);
        } else {
            intent.putExtra("imageUrl", Config
                    .getInstance((App) invoker.activity.getApplication())
                    .getMICROSHOP_PINZHI_LOGO());
        }
        if (invoker.activity.mShareSubTitle != null && !"".equals(invoker.activity.mShareSubTitle)) {
            intent.putExtra("content", invoker.activity.mShareSubTitle);
        } else {
            intent.putExtra("content", "大牌、高品、至诚、每一款甄品真物超所值。");
        }

        String realUrl = "";// 去除参数中的isApp

        // Only a url containing "&isApp=1" yields a non-empty realUrl: "a?x=1&isApp=1" becomes
        // "a?x=1".
        if (!"".equals(url) && url.contains("&isApp=1")) {
            realUrl = url.replace("&isApp=1", "");
        }

        // An empty url, or one without the flag, is never shared as given; the activity's loadUrl
        // is shared instead.
        if ("".equals(realUrl)) {
            intent.putExtra("shareUrl", invoker.activity.loadUrl);
        } else {
            intent.putExtra("shareUrl", realUrl);
        }
        intent.putExtra("type", "6");
        intent.putExtra("count", true);
        intent.putExtra("id", invoker.activity.mShopId + "");
        intent.putExtra("statisticsTitle", invoker.activity.mTitleString);
        intent.putExtra("statisticsEvent", "FeaturedPageShare");

        intent.setClass(invoker.activity.getContext(), ShareSendActivity.class);
        invoker.activity.startActivity(intent);
    }
}
