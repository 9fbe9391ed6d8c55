/*
 * Lists the orders recorded for one sale activity in a pull-to-refresh list and opens an order's
 * detail on tap. The activity id comes from the launching intent. Each onResume by a logged-in
 * user requests page 1 of the records. Replies arrive in MessageHandler under code 956, where page
 * 1 replaces the list and later pages append to it. The adapter and the refresh and load-more
 * listeners are created on the first successful reply and reused after that.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.SaleOrderAdapter;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.session.UserInfoPreferences;
import com.util.LoginHelper;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SaleActivityOrderActivity extends BaseActivity {

	private XListView mXlistView;
	private ArrayList<SaleOrderListBean.SaleOrderBean> saleOrders = new ArrayList<>();
	SaleOrderListBean saleOrderListBean;
	private SaleOrderAdapter mAdapter;
	String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is set before super.onCreate so it already exists when any base setup or
		// request runs.
		mHandler = new MessageHandler(this);
		if (getIntent() != null) {
			activityId = getIntent().getStringExtra("activityId");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_activity_order);
		super.findViewById();
		mXlistView = (XListView) findViewById(R.id.activity_sale_activity_order_list);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from parent's adapter, so positions stay aligned if the list adds
				// header rows.
				SaleOrderListBean.SaleOrderBean saleOrder = ((SaleOrderListBean.SaleOrderBean) (parent.getAdapter().getItem(position)));
				Intent intent = new Intent();
				intent.putExtra("orderId", saleOrder.getAliasCode());
				intent.setClass(getContext(), SaleOrderDetailActivity.class);
				startActivity(intent);
			}
		});
		setCommonTitle("活动订单明细");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads from page 1, which clears and refills the list.
		if (LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext()))) {
			App app = (App) getContext().getApplication();
			showLoadingBar();
			ApiClient.getInstance().getActivityRecords(activityId, 1, app);
		}

	}

	static class MessageHandler extends Handler {

		/**
		 * A weak reference lets the activity be collected while replies are pending; late replies
		 * are then dropped.
		 */
		private final WeakReference<SaleActivityOrderActivity> activityRef;

		MessageHandler(SaleActivityOrderActivity activity) {
			activityRef = new WeakReference<SaleActivityOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SaleActivityOrderActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 956:
				activity.cancelLoadingBar();
				if (activity.isRetOK(msg.obj)) {
					activity.mXlistView.setVisibility(View.VISIBLE);
					activity.saleOrderListBean = JsonParser2.fromJson("" + msg.obj, SaleOrderListBean.class);
					if (activity.saleOrderListBean != null) {
						// Page 1 starts a fresh list; for later pages the new orders are appended
						// to what is already shown.
						if (activity.saleOrderListBean.getCurrentPage() == 1) {
							activity.saleOrders.clear();
						}
						activity.saleOrders.addAll(activity.saleOrderListBean.getSaleOrders());
						// Setup happens once; the refresh and load-more listeners are given this
						// handler so their replies come back here.
						if (activity.mAdapter == null) {
							activity.mAdapter = new SaleOrderAdapter(activity.saleOrders, activity);
							activity.mXlistView.setAdapter(activity.mAdapter);
							activity.mXlistView.setHeaderListener(new SaleOrderRefreshListener(this, activity));
							activity.mXlistView.setFooterListener(new SaleOrderLoadMoreListener(this, activity));
						} else {
							if (activity.saleOrderListBean.getCurrentPage() == 1) {
								// For page 1 the adapter is handed the list again; for later pages
								// it only needs a change notice.
								activity.mAdapter.setItems(activity.saleOrders,true);
							} else {
								activity.mAdapter.notifyDataSetChanged();
							}

						}
						// Passes the current and total page counts so the list can show whether
						// more pages exist.
						activity.mXlistView.setMoreText(activity.saleOrderListBean.getCurrentPage(), activity.saleOrderListBean.getTotalPages());
						activity.setEmptyView(activity.mXlistView, null);
					} else {
						// A reply that parses to null re-enables the footer so the user can retry
						// loading.
						activity.mXlistView.setFooterLayoutEnable(true);
					}
				} else {
					activity.mXlistView.setFooterLayoutEnable(true);
					final String errStr = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
					String msgStr = "";
					// String.valueOf turns a missing "msg" field into the text "null", which is
					// treated like an empty one and replaced by a generic error message.
					if (activity.isEmpty(errStr) || "null".equals(errStr)) {
						msgStr = "未知错误";
					} else {
						msgStr = errStr;
					}
					Toast.makeText(activity.getContext(), msgStr, Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}

		}

	}
}
