/*
 * Passes taps to BaseSearchActivity.switchShowType(), which flips between the one-column list and
 * the two-column grid.
 */
package com.bellaria.activity.base;

import android.view.View;

/**
 * 切换列表/宫格显示
 */
class ShowTypeClickListener implements View.OnClickListener {

	final BaseSearchActivity activity;

	ShowTypeClickListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchShowType();
	}
}
