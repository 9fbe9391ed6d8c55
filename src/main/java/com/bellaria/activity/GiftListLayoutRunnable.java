/*
 * Selects the gift row whose item id, as text, equals selectedId, stopping at the first match. It
 * does nothing when the list has no adapter or nothing is selected.
 */
package com.bellaria.activity;

import android.widget.ListAdapter;

import com.bellaria.shopcart.bean.PresentItem;

/**
 * 列表布局完成后滚到选中的赠品
 */
class GiftListLayoutRunnable implements Runnable {

	final NewGoodsPresentActivity activity;

	GiftListLayoutRunnable(NewGoodsPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ListAdapter adapter = activity.mGiftList.getAdapter();
		if (adapter == null || activity.selectedId == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// The id is compared as a string because selectedId is held as a String.
			if (activity.selectedId.equals(((PresentItem) adapter.getItem(i)).getId() + "")) {
				activity.mGiftList.setSelection(i);
				return;
			}
		}
	}
}
