/*
 * Lets each subclass supply its own page request, and adds a lookup of the empty-data text. The
 * load-more footer is hidden through a coupon-specific runnable posted to the footer.
 */
package com.bellaria.activity.base;

import android.widget.TextView;

/**
 * 优惠券可用商品列表的基类：同 BaseSearchActivity，另有空数据提示 mEmptyView（布局里的 empty_text），
 * 每页商品由子类 requestGoods 请求。
 */
public abstract class BaseCouponListActivity extends BaseSearchActivity {

	/**
	 * 空数据提示，显示/隐藏的是它的父视图
	 */
	public TextView mEmptyView;

	@Override
	protected void findViewById() {
		// The superclass runs first so that the grid and the footer exist before this lookup.
		super.findViewById();
		mEmptyView = (TextView) findViewById(getIdentifier("id", "empty_text"));
	}

	@Override
	protected void hideFooter() {
		mFooterView.post(new CouponHideFooterRunnable(this));
	}

	@Override
	protected abstract void requestGoods(int page);
}
