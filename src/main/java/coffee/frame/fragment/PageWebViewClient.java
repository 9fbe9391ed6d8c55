/*
 * Intercepts each link the WebView would follow. shouldOverrideUrlLoading returns true so the
 * WebView does not navigate by itself; a LoadUrlTask then loads the URL into the owning fragment's
 * WebView. Received errors go to the default handler, and page-finished events are ignored.
 */
package coffee.frame.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

    final BaseWebViewFragment owner;

    PageWebViewClient(BaseWebViewFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        new BaseWebViewFragment.LoadUrlTask(owner, url).execute();

        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

}
