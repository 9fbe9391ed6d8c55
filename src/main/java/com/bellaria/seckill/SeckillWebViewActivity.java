/*
 * Opens the seckill web page for the current user and lets them share it. onCreate builds loadUrl
 * by adding the user name as a username query to the configured seckill URL, while shareUrl keeps
 * the address without it. afterLoadSetTitle stores the first usable page title in activtyTitle,
 * which the share button later sends to ShareSendActivity. The back arrow and the hardware back
 * key both step back through web history before leaving the page, and the finish text closes it at
 * once.
 */
package com.bellaria.seckill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.activity.ShareSendActivity;
import com.util.framework.DialogUtil;

/**
 * 秒杀webview页面
 */
public class SeckillWebViewActivity extends BaseWebViewActivity {

    private ImageView    mLeft;

    private TextView     mFinish;

    private TextView     mTitle;

    private ImageView    mShare;

    String               loadUrl;

    String               shareUrl;

    String               activtyTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUrl = Config.getInstance((App)getApplication()).getSECKILLURL();
        loadUrl = shareUrl + "?username=" + UserInfoPreferences.getUserInfo(this).getUserName();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_seckill_webview);
        mWebView = (WebView)findViewById(R.id.activity_seckill_webview);
        mLeft = (ImageView)findViewById(R.id.homewebview_title_left_back);
        mFinish = (TextView)findViewById(R.id.homewebview_title_left_finish);
        mTitle = (TextView)findViewById(R.id.homewebview_title_middle);
        mShare = (ImageView)findViewById(R.id.homewebview_title_share);

        // The finish text is shown on this page and ends the activity regardless of web history.
        mFinish.setVisibility(View.VISIBLE);

        mFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        super.findViewById();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setDomStorageEnabled(true);
        // Set after the base findViewById, so this client replaces any client set there and
        // handles link loads through SeckillWebViewClient.
        mWebView.setWebViewClient(new SeckillWebViewClient(this));
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected String getUrl() {
        return loadUrl;
    }

    @Override
    protected void afterLoadSetTitle(String title) {
        // For example, loading a page titled 秒杀 and then one titled 活动 leaves activtyTitle as 秒杀.
        // A blank stored title is replaced by the next title that arrives.
        if (!loadUrl.equals(title)) { // 若不是loadUrl，就保存标题，若标题有值，就不覆盖
            if (activtyTitle == null || activtyTitle.trim().length() == 0) {
                activtyTitle = title;
            }
        }
    }

    @Override
    protected void processBiz() {
        mLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                else {
                    // With no history left, the result is set to RESULT_CANCELED before leaving
                    // through onBackPressed.
                    getContext().setResult(Activity.RESULT_CANCELED);
                    onBackPressed();
                }
            };
        });
        mTitle.setText("秒杀");
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guests get a toast and the login screen instead of sharing.
                if (!AppPreferences.getInstance().isLoggedIn(context)) {
                    DialogUtil.showToast("登录后才能分享");
                    context.startActivity(new Intent(context, MemberLoginActivity.class));

                }
                else {
                    // Sharing needs a stored title that differs from loadUrl. The link sent is
                    // shareUrl, so the username query is not shared.
                    if (!loadUrl.equals(activtyTitle)) {
                        if (activtyTitle == null || activtyTitle.trim().length() < 0) {
                            return;
                        }
                        else {
                            Intent activity2Intent = new Intent();
                            activity2Intent.setClass(context, ShareSendActivity.class);
                            activity2Intent.putExtra("shareUrl", shareUrl);
                            activity2Intent.putExtra("title", activtyTitle);
                            activity2Intent.putExtra("content",
                                    "每日0点准时开抢，更多秒杀商品，点击进入。");
                            // shareUrl, title, content and type are the extra keys passed to
                            // ShareSendActivity, and this page uses type 5.
                            activity2Intent.putExtra("type", "5");
                            context.startActivity(activity2Intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stays false, so a handled back press is reported as not consumed.
        boolean isBack = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of the back key is handled here. The up event and
                // repeats fall through to default, because this case has no break, and go to the
                // base dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {// 确认按键为按下
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    else {
                        finish();
                    }
                    return isBack;
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
