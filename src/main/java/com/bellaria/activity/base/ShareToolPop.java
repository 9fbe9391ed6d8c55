/*
 * Starts the share screen by class name with title, link and image URL extras and a fixed type
 * "5". The arguments are not checked, so null values travel as null extras.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享工具：打开分享面板（ShareSendActivity），带上标题、链接和图片；和其他网页的分享一样，分享类型为 5
 */
public class ShareToolPop {

	private static final String SHARE_ACTIVITY = "com.bellaria.share.activity.ShareSendActivity";

	public void showShareTool(Activity activity, String title, String shareUrl, String imageUrl) {
		Intent intent = new Intent();
		intent.setClassName(activity, SHARE_ACTIVITY);
		intent.putExtra("title", title);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("type", "5");
		activity.startActivity(intent);
	}
}
