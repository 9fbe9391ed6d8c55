/*
 * Intercepts every navigation in a WebView owned by MemberGoldActivity. A URL that starts with the
 * channel prefix becomes a start of ChannelActivity, with the parsed id passed as the columnId
 * extra.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChannelUrlInterceptClient extends WebViewClient {

	final MemberGoldActivity activity;
	
	ChannelUrlInterceptClient(MemberGoldActivity activity){
		this.activity = activity;
	}
	
	// Channel links open the channel page; every URL is kept from loading in the WebView.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String matchHeader = "pzapp:channelId=";
		if(url.startsWith(matchHeader)){
			// The prefix sits at index 0 because of the startsWith check, so for
			// pzapp:channelId=12 the key is 12.
			String key = url.substring(url.indexOf(matchHeader) + matchHeader.length());
			int id = -1;
			try{
				// A non-numeric or empty key leaves id at -1, and the channel page still opens
				// with -1.
				id = Integer.valueOf(key);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			Intent intent;
			intent = new Intent();
			intent.setClass(activity, ChannelActivity.class);
			intent.putExtra("columnId", id);
			activity.startActivity(intent);
		}
		return true;
	}
	
}
