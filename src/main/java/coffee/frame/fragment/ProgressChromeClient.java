/*
 * Forwards WebView progress, 0 to 100, to the owning fragment's activity scaled by 100 to
 * Activity.setProgress's 0 to 10000 range, e.g. 45 becomes 4500.
 */
package coffee.frame.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final BaseWebViewFragment owner;

    ProgressChromeClient(BaseWebViewFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        owner.getContext().setProgress(newProgress * 100);
    }

}
