/*
 * Shows a paged after-service list under two tabs; the active tab's value in status ("1" or "2")
 * is sent with each ApiClient list request, and replies come back as messages to the handler
 * created in onCreate. On message 702 the handler parses the page, clears the shared userOrders
 * list when the page is 1 and appends the new items, then builds the adapter on first use or
 * refreshes it. Messages 713 and 714 report a cancel or finish result and, on success, request
 * page 1 again for the current tab.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.adapter.AfterServiceOrderAdapter;
import com.bellaria.afterservice.bean.AfterServiceOrderListBean;
import com.bellaria.api.ApiClient;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AfterServiceOrderActivity extends BaseActivity {
	private TextView mTabLeft;
	private TextView mTabRight;
	private ImageView mLeftLine;
	private ImageView mRightLine;
	private XListView mListView;
	private AfterServiceOrderAdapter mAdapter;
	AfterServiceOrderListBean bean;
	/**
	 * Backing list shared with the adapter, which is given this same instance; page-1 replies
	 * clear it and later pages append to it.
	 */
	public ArrayList<AfterServiceOrderListBean.AfterServiceOrderListItemBean> userOrders 
		= new ArrayList<AfterServiceOrderListBean.AfterServiceOrderListItemBean>();
	/**
	 * Tab selector sent with every list request, "1" for the left tab and "2" for the right; the
	 * 713 and 714 branches reuse it so they reload the tab currently shown.
	 */
	String status = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new AfterServiceOrderHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.afterservice);
		super.findViewById();

		mLeftLine = (ImageView) findViewById(R.id.afterservice_line);
		mRightLine = (ImageView) findViewById(R.id.refund_line);

		mTabLeft = (TextView) findViewById(R.id.tab_left);
		mTabLeft.setText("售后记录");
		mTabLeft.setTextColor(Color.RED);
		mTabLeft.setOnClickListener(this);

		mTabRight = (TextView) findViewById(R.id.tab_right);
		mTabRight.setText("退款记录");
		mTabRight.setTextColor(Color.GRAY);
		mTabRight.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_left:
			mTabLeft.setTextColor(Color.RED);
			mTabRight.setTextColor(Color.GRAY);
			mLeftLine.setVisibility(View.VISIBLE);
			mRightLine.setVisibility(View.INVISIBLE);
			leftOnclick();
			break;
		case R.id.tab_right:
			mRightLine.setVisibility(View.VISIBLE);
			mLeftLine.setVisibility(View.INVISIBLE);
			mTabRight.setTextColor(Color.RED);
			mTabLeft.setTextColor(Color.GRAY);
			rightOnclick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processBiz() {
		setCommonTitle("申请售后服务");
		App app = (App) getApplication();
		ApiClient.getInstance().getMessageList(status, 1, app);
	}

	/**
	 * Empties the visible rows and hides the footer before switching status and requesting page 1,
	 * so rows from the previous tab are not shown while the new list loads.
	 */
	private void rightOnclick() {
		showLoadingBar();
		mListView.mFooterLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
		}
		status = "2";
		App app = (App) getApplication();
		ApiClient.getInstance().getMessageList(status, 1, app);
	}

	private void leftOnclick() {
		showLoadingBar();
		mListView.mFooterLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
		}
		status = "1";
		App app = (App) getApplication();
		ApiClient.getInstance().getMessageList(status, 1, app);
	}

	/**
	 * Turns API replies into list updates by message code, reaching the activity only through a
	 * weak reference so a pending reply does not hold it in memory.
	 */
	static class AfterServiceOrderHandler extends Handler {

		private WeakReference<AfterServiceOrderActivity>activityRef;

		AfterServiceOrderHandler(AfterServiceOrderActivity activity) {
			activityRef = new WeakReference<AfterServiceOrderActivity>(activity);
		}

		public void handleMessage(Message msg) {
			final AfterServiceOrderActivity activity = activityRef.get();
			switch (msg.what) {
			case 702:
				activity.cancelLoadingBar();
				activity.mListView.setVisibility(View.VISIBLE);

				if (activity.isRetOK(msg.obj)) {

					// A null bean skips every list update below, but the empty-view check still
					// runs.
					activity.bean = JsonParser2.parseObject(msg.obj + "", AfterServiceOrderListBean.class);
					// A page-1 reply replaces the list rather than extending it, as after a tab
					// switch or a reload.
					if (activity.bean != null && activity.bean.getCurrentPage() == 1) {
						activity.userOrders.clear();
					}
					if (activity.bean != null && activity.bean.getCustomerList() != null) {
						activity.userOrders.addAll(activity.bean.getCustomerList());
					}

					// Only the first successful reply builds the adapter over userOrders and
					// installs the item-click, pull-down and load-more listeners; later replies
					// only refresh the existing adapter.
					if (activity.mAdapter == null) {
						activity.mAdapter = new AfterServiceOrderAdapter(activity.userOrders,activity,activity.mListView.getListView());
						activity.mListView.setAdapter(activity.mAdapter);

						activity.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Hands the tapped item, its type id and its ledger document id to
								// the detail screen.
								AfterServiceOrderListBean.AfterServiceOrderListItemBean bean = activity.userOrders.get(position);
								Intent intent = new Intent();
								intent.setClass(activity, AfterServiceOrderDetailActivity.class);
								intent.putExtra("bean", bean);
								intent.putExtra("type", bean.getTypeId());
									intent.putExtra("cusledgerdocid",bean.getCusledgerdocid());
								activity.startActivity(intent);
							}
						});
						activity.mListView.setHeaderListener(new ReloadFirstPageListener(this, activity));
						activity.mListView.setFooterListener(new LoadNextPageListener(this, activity));
					} else {
						// Page 1 goes back through setItems with the flag set; later pages only
						// notify, because the adapter already holds userOrders and sees the
						// appended items.
						if (activity.bean != null && activity.bean.getCurrentPage() == 1) {
							activity.mAdapter.setItems(activity.userOrders, true);
						} else {
							activity.mAdapter.notifyDataSetChanged();
						}
					}
					// Passes the current page and the total count so the list view can set its
					// load-more text.
					if (activity.bean != null) {
						activity.mListView.setMoreText(activity.bean.getCurrentPage(),
								activity.bean.getTotalCount());
					}
					activity.setEmptyView(activity.mListView, null);
					break;
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
				case 713:
					if (activity.isRetOK(msg.obj)) {
						Toast.makeText(activity.getContext(), "售后取消成功", Toast.LENGTH_SHORT).show();
						App app = (App) activity.getContext().getApplication();						
						 // Reloads page 1 of the tab held in status so the cancelled request shows
						 // its new state.
						 ApiClient.getInstance().getMessageList(activity.status, 1, app);
						if(activity.mAdapter!=null){
							activity.mAdapter.notifyDataSetChanged();
						}
						break;
					}else{
						activity.showErrorMsg(msg.obj, "msg");
					}
					break;
				case 714:
					if (activity.isRetOK(msg.obj)) {
						Toast.makeText(activity.getContext(), "售后结束", Toast.LENGTH_SHORT).show();
						App app = (App) activity.getContext().getApplication();
						//重新加载第一页数据
						 ApiClient.getInstance().getMessageList(activity.status, 1, app);
						break;
					}else{
						activity.showErrorMsg(msg.obj, "msg");
					}
					break;
				default:
				break;
			}
			super.handleMessage(msg);
		}

	}

}
