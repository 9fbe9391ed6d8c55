/*
 * Base for fragments that show a page in a WebView. onCreateView creates the WebView once, turns
 * on JavaScript, zoom and wide-viewport settings, and loads the URL the subclass returns from
 * getUrl. loadUrl installs ProgressChromeClient, which passes page progress to the activity. It
 * also installs PageWebViewClient, which turns link navigation into a LoadUrlTask that loads the
 * target into the same WebView.
 */
package coffee.frame.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public abstract class BaseWebViewFragment extends BaseFragment {

    protected WebView mWebView;

    protected WebSettings mWebSettings;

    protected BaseWebViewFragment context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Self-reference kept in a field for code that needs the fragment instance.
        context = this;
        // An existing WebView is kept when the view is recreated, so the same instance and its
        // history are reused and only the settings are applied again.
        if (mWebView == null) {
            mWebView = new WebView(getContext());
        }

        mWebSettings = mWebView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // getUrl is called on every view creation, so the subclass must be able to supply it at
        // this point.
        loadUrl(getUrl());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls WebView.onPause reflectively; any exception, including one from a null mWebView,
        // is swallowed.
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(mWebView,
                    (Object[]) null);
        } catch (Exception ignored) {
        }
    }

    /**
     * The clients are set after the load starts, and each call replaces them with new instances.
     */
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.setWebViewClient(new PageWebViewClient(this));
    }

    protected abstract String getUrl();

    /**
     * Defers a load to onPostExecute, which runs on the UI thread. The fragment is held through a
     * WeakReference, so a pending task does not keep it reachable.
     */
    static class LoadUrlTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<BaseWebViewFragment> fragmentRef;
        private String url;

        LoadUrlTask(BaseWebViewFragment fragment, String url) {
            fragmentRef = new WeakReference<BaseWebViewFragment>(fragment);
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            BaseWebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The WebView is only used on the UI thread; nothing is loaded if the fragment was
                // collected.
                fragment.mWebView.loadUrl(url);
            }
            // AsyncTask's own completion handling still runs when the fragment is gone.
            finishLoad(result);
        }

        protected void finishLoad(Void result) {
            super.onPostExecute(result);
        }

    }

}
