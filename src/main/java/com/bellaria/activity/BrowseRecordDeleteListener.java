/*
 * Removes the record at the stored position, refreshes the adapter and then rebuilds the cache
 * from the list that remains.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.bean.GoodsDetailsBean;
import com.util.file.BeanCache;

import java.util.ArrayList;

class BrowseRecordDeleteListener  implements DialogInterface.OnClickListener{
	final MemberBrowseRecordActivity owner;
	final int position;
	BrowseRecordDeleteListener( MemberBrowseRecordActivity owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}
	public void onClick(DialogInterface dialog, int which) {
		// position is fixed when the listener is created; if the list has since shrunk below it,
		// remove throws IndexOutOfBoundsException.
		owner.goodsList.remove(position);
		owner.mAdapter.notifyDataSetChanged();
		// The old cached list is cleared before the remaining goodsList is stored; for example, 3
		// records minus position 1 stores 2.
		BeanCache.clear(ArrayList.class, GoodsDetailsBean.class);
		BeanCache.put(owner.goodsList,GoodsDetailsBean.class);
	}
}
