/*
 * Opens the goods detail screen, by class name, for the tapped item in BaseSearchActivity's grid.
 * It passes the article id as proId and, when present, the picture path as imgUrl.
 */
package com.bellaria.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.GoodsBean;

/**
 * 点击商品：打开商品详情
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	private static final String GOODS_DETAILS_ACTIVITY = "com.bellaria.activity.GoodsDetailsActivity";

	final BaseSearchActivity activity;

	GoodsItemClickListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Reads the item from the adapter, not from the goods list, and ignores anything that is
		// not a GoodsBean, such as a null item.
		if (!(item instanceof GoodsBean)) {
			return;
		}
		GoodsBean bean = (GoodsBean) item;
		Intent intent = new Intent();
		intent.setClassName(activity, GOODS_DETAILS_ACTIVITY);
		intent.putExtra("proId", bean.getArticleId());
		// imgUrl is left out entirely when the path is null.
		if (bean.getPicPath() != null) {
			intent.putExtra("imgUrl", bean.getPicPath());
		}
		activity.startActivityDonotSingleTop(intent);
	}
}
