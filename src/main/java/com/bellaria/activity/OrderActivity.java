/*
 * Shows the entry points to the user's order lists and a marker for new pay-for-another orders.
 * When started with payResult "success", it shows a PaySuccessDialog and queues message 20170228,
 * which dismisses the dialog 2500 ms later. It also requests the account info through
 * ServiceFactory. Each onResume asks ApiClient for the user summary. OrderHandler's case 991
 * compares the time in the response with the one in PreferenceStore and shows or hides
 * mAnotherPayOrderTip.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.activity.AfterServiceOrderActivity;
import com.bellaria.anotherpay.activity.OrderAnotherPayActivity;
import com.bellaria.anotherpay.bean.AnotherPayNewTimeBean;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.activity.SaleOrderActivity;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.PreferenceStore;
import com.bellaria.util.ServiceFactory;
import com.bellaria.view.PaySuccessDialog;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OrderActivity extends BaseActivity {

	/**
	 * This is set only on the payment-success path, so it is null otherwise.
	 */
	private PaySuccessDialog.Builder builder;
	private String payResult;
	private ImageView mAnotherPayOrderTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// payResult is read before the base onCreate. Only the exact string "success" triggers the
		// dialog; null or any other value skips it.
		payResult = this.getIntent().getStringExtra("payResult");
		mHandler = new OrderHandler(this);
		super.onCreate(savedInstanceState);
		if("success".equals(payResult)) {
			builder = new PaySuccessDialog.Builder(this);
			// Touching outside the dialog does not close it, so it stays up until the delayed
			// message dismisses it.
			builder.setCancelOnTouchOutside(false);
			builder.build().show();
			Message msg = Message.obtain();
			msg.what = 20170228;
			// The dismissal message is posted to the same handler, 2500 ms after the dialog
			// appears.
			mHandler.sendMessageDelayed(msg, 2500);

			requestUserInfo();
		}
	}


	//获得用户信息
	private void requestUserInfo() {
		App app = (App) this.getApplication();
		// The request parameters are built from the stored user name, then encoded and sent as
		// request "240". The reply goes to a UserInfoCallback that holds this activity.
		Map<String, String> urlParams = ApiClient.getInstance().getAccountInfo(UserInfoPreferences.getUserInfo(getContext()).getUserName(), app);
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.request("240", ParamsEncoder.encode(urlParams)).enqueue(new UserInfoCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		App app = (App) this.getApplication();
		// Runs on every resume, so the summary is requested again after returning from any order
		// list.
		ApiClient.getInstance().getUserSummaryAll(app);
	}

	@Override
	protected void processBiz() {

	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_order);
		super.findViewById();
		setCommonTitle("全部订单");

		findViewById(R.id.activity_order_physical_goods_layout).setOnClickListener(this);
		findViewById(R.id.activity_order_sale_layout).setOnClickListener(this);
		findViewById(R.id.activity_order_groupbuy_layout).setOnClickListener(this);
		findViewById(R.id.activity_order_recharge_layout).setOnClickListener(this);
		findViewById(R.id.activity_order_afterservice_layout).setOnClickListener(this);
		findViewById(R.id.activity_order_anotherpay_layout).setOnClickListener(this);

		mAnotherPayOrderTip = (ImageView) findViewById(R.id.activity_ordre_new_anotherpay_tip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_order_physical_goods_layout:
				// Each entry opens its list through the two-argument startActivity overload with
				// true, the same for all six.
				startActivity(new Intent(getContext(), OrderGoodsActivity.class), true);
				break;
			case R.id.activity_order_sale_layout:// 我的卖出
				startActivity(new Intent(getContext(), SaleOrderActivity.class),true);
				break;
			case R.id.activity_order_groupbuy_layout:
				startActivity(new Intent(getContext(), OrderGroupBuyActivity.class), true);
				break;
			case R.id.activity_order_recharge_layout:// 话费充值
				startActivity(new Intent(getContext(), OrderPhoneActivity.class),true);
				break;
			case R.id.activity_order_afterservice_layout:// 服务单
				startActivity(new Intent(getContext(), AfterServiceOrderActivity.class),true);
				break;
			case R.id.activity_order_anotherpay_layout:// 我要代付
				startActivity(new Intent(getContext(), OrderAnotherPayActivity.class),true);
				break;
			default:
				break;
		}
	}

	private static class OrderHandler extends Handler {
		private final WeakReference<OrderActivity> activityRef;

		OrderHandler(OrderActivity activity) {
			activityRef = new WeakReference<OrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OrderActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// The dismissal message is checked first. The builder null check covers a message
			// arriving when no dialog was built.
			if(msg.what==20170228){
				if (activity.builder != null) {
					activity.builder.dismissDialog();
				}
			}else {
				switch (msg.what) {
					case 991:
						if (activity.isRetOK(msg.obj)) {
							AnotherPayNewTimeBean bean = JsonParser2.fromJson("" + msg.obj, AnotherPayNewTimeBean.class);
							// A response time later than the stored one shows the tip. With 150
							// received and 100 stored, it is shown; with equal values, it is
							// hidden.
							if (bean.getAnotherPayNewTime() > PreferenceStore.getAnotherPayTime(activity)) {
								activity.mAnotherPayOrderTip.setVisibility(View.VISIBLE);
							} else {
								activity.mAnotherPayOrderTip.setVisibility(View.GONE);
							}
						} else {
							String msgStr = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
							if (activity.isEmpty(msgStr) || "null".equals(msgStr)) {
								msgStr = "未知错误";
							}

							// Unlike a failure on the membership screen, an error here only shows
							// a toast and the screen stays open.
							Toast.makeText(activity.getContext(), msgStr, Toast.LENGTH_LONG).show();
						}
						break;
				}
			}
		}
	}
}
