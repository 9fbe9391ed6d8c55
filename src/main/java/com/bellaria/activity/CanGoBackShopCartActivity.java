/*
 * Hosts ShopCartFragment under this activity's own common title, "我的购物车", and passes
 * isShowTitleBar=false in the fragment's arguments.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.fragment.ShopCartFragment;

/**
 * 带返回按钮的购物车页面
 */
public class CanGoBackShopCartActivity extends BaseFragmentActivity {
	private ShopCartFragment shopCartFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_goods_shopcart);
		super.findViewById();
		setCommonTitle("我的购物车");
		// The fragment is created only once, and the transaction runs only when the fragment is
		// not yet attached, so repeated calls do not add it again.
		if (shopCartFragment == null) {
			shopCartFragment = new ShopCartFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isShowTitleBar", false);
			shopCartFragment.setArguments(bundle);
		}
		if (!shopCartFragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.activity_goods_shopcart_contentView, shopCartFragment);
			transaction.commit();
		}

	}

}
