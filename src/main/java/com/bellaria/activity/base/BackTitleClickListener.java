/*
 * A click listener that finishes the given activity. BaseActivity attaches it to the title bar's
 * back button, and also to a left title button that has no listener of its own.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：关闭界面
 */
class BackTitleClickListener implements View.OnClickListener {

	final Activity activity;

	BackTitleClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
