/*
 * Controls navigation inside the material page web view. Every link except one fixed dialog link
 * is reloaded through the activity after shopId and isApp=1 are appended. A description parameter,
 * when present, is decoded into the text used for sharing. When a page finishes loading, product
 * detail pages record their URL for goods sharing, and any other page rebuilds the title bar with
 * a back button and a share button.
 */
package com.bellaria.microshop.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pinzhi.bshm.R;
import com.bellaria.util.Base64Util;
import com.bellaria.util.WebLinkUtils;
import com.bellaria.view.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class MaterialWebViewClient extends WebViewClient {

    final OfficialMessageMaterialWebActivity activity;

    MaterialWebViewClient(final OfficialMessageMaterialWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This exact URL shows a one-button notice dialog and loads nothing.
        if (url.equals("pzapp:showdialog?message=good")) {
            CommonDialog.CommonDialogBuilder mCommonDialog = new CommonDialog.CommonDialogBuilder(activity.getContext());
            mCommonDialog.setMessage("分享至微信后，请在微信中下单。");
            mCommonDialog.setRightButton("确定", new MaterialDialogClickListener(this));
            mCommonDialog.setCancelable(false);
            mCommonDialog.create().show();
        } else {
            activity.loadUrl = url;
            if (!activity.loadUrl.contains("shopId=")) {
                // The shop id joins a URL that ends in '?' or '&' directly; otherwise '?' or '&'
                // is put in between, depending on whether the URL already has a query.
                activity.loadUrl += (separator(activity.loadUrl) + "shopId=" + activity.mShopId);
            }

            if (!activity.loadUrl.contains("&isApp=1")) {
                activity.loadUrl += ("&isApp=1");
            }
            activity.mWebView.loadUrl(activity.loadUrl);

            // The value runs from "description=" to the next '&'. It is URL-decoded, then
            // Base64-decoded and read as UTF-8 into mNeedContent, which keeps its old value if the
            // encoding is rejected.
            if (activity.loadUrl.contains("&description=")) {
                String param = WebLinkUtils.substringBetween(activity.loadUrl, "description=", "&");
                try {
                    activity.mNeedContent = new String(Base64Util.decode(URLDecoder.decode(param, "UTF-8")), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning true tells the WebView not to load the URL itself; loading was done explicitly
        // above, or not at all for the dialog link.
        return true;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (url.contains("/productDetail.do?")) {
            activity.goodsDetailUrl = url;
            activity.setGoodsShare(activity.goodsDetailUrl);
        } else if (url.contains("wx_shangcheng/ddm-content.jsp?id=")) {
            activity.setGoodsShare(activity.goodsDetailUrl);
        } else

        {

            activity.setTitle(activity.new TitleAction(R.drawable.title_back, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back walks the web history first and closes the activity only when there is
                    // nothing left to go back to.
                    if (activity.mWebView != null && activity.mWebView.canGoBack()) {
                        activity.mWebView.goBack();
                    } else {
                        activity.finish();
                    }
                }
            }), activity.new TitleAction(activity.mTitleString), activity.new TitleAction(
                    "分享", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!activity.checkLogin()) {
                        return;
                    }

                    // Sharing needs a logged-in user and a non-zero shop id; otherwise the tap
                    // does nothing. The link gets the same shopId and isApp rules as page loads.
                    if (activity.mShopId == 0) {
                        return;
                    } else {
                        String linkUrl = url;
                        if (!linkUrl.contains("shopId=")) {
                            linkUrl += (separator(linkUrl) + "shopId=" + activity.mShopId);
                        }
                        if (!linkUrl.contains("&isApp=1")) {
                            linkUrl += ("&isApp=1");
                        }

                        activity.shareToolPop.showShareTool(activity, activity.getString(R.string.share_word_official_message), linkUrl, activity.mNeedImageUrl);
                    }
                }
            }));
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Examples: "a.do?x=1" gives "&", "a.do" gives "?", and "a.do?" or "a.do?x=1&" give "", so no
     * separator is doubled.
     */
    private static String separator(String url) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return "";
        }
        return url.contains("?") ? "&" : "?";
    }
}
