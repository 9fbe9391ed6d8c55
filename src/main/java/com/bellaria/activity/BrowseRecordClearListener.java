/*
 * Dialog button handler that empties the browse-record list, refreshes its adapter, clears the
 * cached GoodsDetailsBean list and shows the empty view.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.bean.GoodsDetailsBean;
import com.util.file.BeanCache;

import java.util.ArrayList;

class BrowseRecordClearListener implements DialogInterface.OnClickListener{

	final MemberBrowseRecordActivity activity;
	BrowseRecordClearListener( MemberBrowseRecordActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Nothing happens when the list is null or already empty, so in that case the cache and
		// the view are left as they were.
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			activity.goodsList.clear();
			activity.mAdapter.notifyDataSetChanged();
			BeanCache.clear(ArrayList.class, GoodsDetailsBean.class);
			activity.setEmptyView(activity.mListView,null);
		} 
	}
}
