/*
 * Passes taps to BasePayActivity.pay(), which does nothing while no order is set.
 */
package com.bellaria.activity.base;

import android.view.View;

/**
 * 支付按钮：支付界面当前的订单
 */
class PayOnClickListener implements View.OnClickListener {

	final BasePayActivity activity;

	PayOnClickListener(BasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pay();
	}
}
