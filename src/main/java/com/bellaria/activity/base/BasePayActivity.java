/*
 * A subclass sets order and then attaches mPayClick. A tap runs pay(), which launches the payment
 * screen by class name with the order, its amount due and a business tag. onActivityResult reacts
 * only to REQUEST_CODE_PAY: RESULT_OK calls onPaySuccess, and any other result, including a
 * cancel, calls onPayFailed. showPayService is a static helper that any activity can call for
 * orders paid by phone.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import coffee.frame.Config;

import com.bellaria.order.bean.Order_Info;

/**
 * 需要支付订单的界面基类。
 * 先 setOrderInfo（或直接给 order 赋值），再把 mPayClick 设给支付按钮：点击后打开第三方支付界面，
 * 支付界面返回 RESULT_OK 时回调 onPaySuccess()，否则回调 onPayFailed()。
 */
public abstract class BasePayActivity extends BaseActivity {

	private static final String PAY_ACTIVITY = "com.bellaria.activity.ThirdPartyPaymentActivity";

	/**
	 * 打开支付界面的请求码
	 */
	static final int REQUEST_CODE_PAY = 0x50;

	/**
	 * 要支付的订单
	 */
	protected Order_Info order;

	/**
	 * 支付按钮的点击事件：支付 order
	 */
	protected View.OnClickListener mPayClick = new PayOnClickListener(this);

	public void setOrderInfo(Order_Info order) {
		this.order = order;
	}

	public View.OnClickListener getPayOnClickListener() {
		return mPayClick;
	}

	/**
	 * 打开第三方支付界面支付 order
	 */
	void pay() {
		// With no order the tap does nothing, and neither result callback will follow.
		if (order == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, PAY_ACTIVITY);
		// The order goes in as a Serializable extra; the price is read separately from getNeedPay
		// at the moment of the tap.
		intent.putExtra("orderInfo", order);
		intent.putExtra("orderPrice", order.getNeedPay());
		intent.putExtra("business", "GOODS");
		startActivityForResult(intent, REQUEST_CODE_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes pass through untouched, so subclasses can start their
		// own activities for result.
		if (requestCode == REQUEST_CODE_PAY) {
			if (resultCode == RESULT_OK) {
				onPaySuccess();
			} else {
				onPayFailed();
			}
		}
	}

	/**
	 * 支付成功
	 */
	protected abstract void onPaySuccess();

	/**
	 * 支付没有完成
	 */
	protected abstract void onPayFailed();

	/**
	 * 不能在线支付的订单：显示客服电话，确定时拨打
	 */
	public static void showPayService(Activity context) {
		// Skips a null or finishing activity, so no dialog is attached to a window that is
		// closing.
		if (context == null || context.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(Config.SERVICE_PHONE_NUM);
		builder.setPositiveButton(android.R.string.ok, new CallServiceClickListener(context));
		builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener());
		builder.show();
	}
}
