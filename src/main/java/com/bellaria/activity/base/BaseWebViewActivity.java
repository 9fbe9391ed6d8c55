/*
 * Base activity for screens that show one web page. It sets up a WebView, picks the start URL and
 * loads it while a loading dialog is shown. The WebView comes from the subclass's getWebView, or a
 * new one is created. The URL comes from getUrl, else from the intent's "url" extra. Progress and
 * titles arrive through WebProgressChromeClient, and followed links through WebViewUrlClient,
 * which loads them later via WebViewLoadTask. The back key walks the page history before leaving,
 * and the WebView follows the activity's pause, resume and destroy.
 */
package com.bellaria.activity.base;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public abstract class BaseWebViewActivity extends BaseActivity {

    public WebView mWebView;
    public BaseWebViewActivity context;
    protected WebSettings mWebSettings;
    /**
     * Last URL seen by WebViewUrlClient.shouldOverrideUrlLoading, whether it was loaded or handed
     * to afterLoadShare.
     */
    public String memberUrl;
    private boolean useWideViewPort = true;
    private int countSecond = 0;
    /**
     * Last progress value, 0 to 100, reported by WebProgressChromeClient.
     */
    int webProgress = 0;
    /**
     * Threshold for hiding the loading dialog: with 20, a report of 21 hides it and a report of 20
     * does not.
     */
    protected int loadProgress = 20;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        // Window features must be requested before content is set, so this runs before
        // super.onCreate; the wide viewport flag defaults to true when the extra is absent.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        if (getIntent() != null) {
            useWideViewPort = getIntent().getBooleanExtra("useWideViewPort", true);
        }
        super.onCreate(savedInstanceState);
        setProgressBarVisibility(true);
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mWebView = getWebView();
        // Falls back to a new WebView when the subclass supplies none, so the settings below
        // always have a target.
        if (mWebView == null) {
            mWebView = new WebView(BaseWebViewActivity.this);
        }
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//开启javascript
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//开启JS新窗口
        mWebSettings.setSupportZoom(true);//支持缩放，开启可以使用下面两个方法控制是否显示缩放控件
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setBuiltInZoomControls(true);// 缩放
        mWebSettings.setUseWideViewPort(useWideViewPort);//将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//设置mixed content的模式
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mWebView.setScrollbarFadingEnabled(false);

        String url = getUrl();
        // The subclass's URL wins, and the intent extra is used only when getUrl returns null;
        // with neither, nothing is loaded.
        if (getUrl() == null && getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        if (url != null) {
            loadUrl(url);
        }
    }

    /**
     * Subclasses return the WebView from their layout, or null to have one created.
     */
    public abstract WebView getWebView();

    /**
     * Returns the start URL, or null to fall back to the intent extra.
     */
    protected abstract String getUrl();

    /**
     * Hook called with each page title that WebProgressChromeClient receives; it does nothing by
     * default.
     */
    protected void afterLoadSetTitle(String title) {
    }

    /**
     * Hook for links starting with "pzapp", which WebViewUrlClient passes here instead of loading;
     * it does nothing by default.
     */
    protected void afterLoadShare(String url) {
    }


    /**
     * 暂停webView
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the WebView through reflection; any failure, including a null mWebView, is
            // printed and ignored, so the activity still pauses.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[])null).invoke(mWebView, (Object[])null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新运行webView
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause: resumes the WebView, and failures are printed and ignored.
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, so the view tree no longer refers
        // to it.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of a back press is handled; key-up and repeated events
                // fall through to the default case.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // Steps back through page history first, and only when there is none does the
                    // screen close with RESULT_CANCELED.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();//goBack()表示返回WebView的上一页面
                        return false;
                    } else {
                        BaseWebViewActivity.this.setResult(RESULT_CANCELED);
                        this.onBackPressed();
                        return false;
                    }
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Loads a URL on the main thread after an empty background step, so a link loads after
     * shouldOverrideUrlLoading has returned. The activity is held weakly so a pending task does
     * not keep it alive, and if it has been collected the load is dropped.
     */
    static class WebViewLoadTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<BaseWebViewActivity> activityRef;
        private String url;

        WebViewLoadTask(BaseWebViewActivity activity, String url) {
            this.activityRef = new WeakReference<BaseWebViewActivity>(activity);
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadInBackground(params);
        }

        protected Void loadInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

        protected void applyResult(Void result) {
            BaseWebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.mWebView.loadUrl(url);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Each call shows the loading dialog and installs new clients, replacing earlier ones;
     * WebProgressChromeClient cancels the dialog once progress passes loadProgress.
     */
    protected void loadUrl(String url) {
        showLoadingDialog();
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebProgressChromeClient(this, url));//控制载入时的进度
        mWebView.setWebViewClient(new WebViewUrlClient(this));//控制网页链接的跳转
    }
}
