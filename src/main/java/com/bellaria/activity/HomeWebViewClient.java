package com.bellaria.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class HomeWebViewClient extends WebViewClient {
	final HomeWebviewActivity activity;

	HomeWebViewClient(HomeWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		activity.memberUrl = url;
		activity.loadUrl = url;
		// The checks run in this order and the first match wins, so a URL that parseScheme accepts
		// is never loaded by LoadUrlTask.
		if (url.startsWith("pzapp")) {
			activity.afterLoadShare(url);
		} else if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the pay link, the user sees a toast asking them to
                // install the app instead of the call failing.
                Toast.makeText(activity.context, "请安装微信最新版！", Toast.LENGTH_SHORT).show();
            }
        } else if (activity.parseScheme(url)) {
            try {
                // URI_INTENT_SCHEME turns intent: links into full Intents. Clearing the component
                // and selector and adding BROWSABLE lets only activities that accept browser links
                // receive them, not a component named by the page.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!(activity.xiechengDomain + "/html5").equals(url) && !(activity.xiechengDomain + "/html5/").equals(url)){
            new HomeWebviewActivity.LoadUrlTask(activity, url)
                    .execute();
        }

		// Returning true stops the WebView from loading the URL itself, so each navigation goes
		// through the branches above.
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
}
