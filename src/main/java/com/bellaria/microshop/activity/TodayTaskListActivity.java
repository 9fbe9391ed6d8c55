/*
 * Shows the user's task list in a pull-to-refresh XListView. When the user is logged in, onResume
 * shows a loading bar and asks ApiClient for page 1. Message 955 is handled by TaskMessageHandler,
 * which is installed as mHandler. That handler parses an ActivityRewardListBean, stores its task
 * time, merges the page into activityBeen, and on the first success creates the adapter together
 * with the refresh and load-more listeners. Failures re-enable the list footer and toast the
 * server's message.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.ActivityTaskAdapter;
import com.bellaria.microshop.bean.ActivityRewardListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.PreferenceStore;
import com.util.LoginHelper;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TodayTaskListActivity extends BaseActivity {

	private XListView mXlistView;     //listview
	ActivityRewardListBean activityRewardListBean;
	private ActivityTaskAdapter mAdapter;
	/**
	 * Taken from the "shop" extra, and -1 when the extra is absent.
	 */
	public int shopId;
	private ArrayList<ActivityRewardListBean.ActivityBean> activityBeen = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is assigned before super.onCreate, so it is already in place while base setup
		// runs.
		mHandler = new TaskMessageHandler(this);
		shopId = getIntent().getIntExtra("shop", -1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_today_task);
		super.findViewById();
		mXlistView = (XListView) findViewById(R.id.activity_today_task_list);
		setCommonTitle("我的任务");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A failed login check returns without requesting or closing, which leaves the screen as
		// it was.
		if (!LoginHelper.checkLogin(getContext(), UserInfoPreferences.getUserInfo(getContext())))
			return;

		App application = (App) getContext().getApplication();

		showLoadingBar();
		ApiClient.getInstance().getCouponRecords(1, application);
	}

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
	 * alive. Once the activity has been collected, messages are dropped.
	 */
	static class TaskMessageHandler extends Handler {
		private final WeakReference<TodayTaskListActivity> activityRef;
		TaskMessageHandler(TodayTaskListActivity activity) {
			activityRef = new WeakReference<TodayTaskListActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			TodayTaskListActivity activity = activityRef.get();
			if (activity == null)
				return;

			switch (msg.what) {
				case 955:
					activity.cancelLoadingBar();
					if (activity.isRetOK(msg.obj)) {
						activity.mXlistView.setVisibility(View.VISIBLE);
						activity.activityRewardListBean = JsonParser2.parseObject(msg.obj+"",ActivityRewardListBean.class);
						if (activity.activityRewardListBean != null) {
							// The task time is saved on every successfully parsed reply, whichever
							// page it is.
							PreferenceStore.setTaskTime(activity.getContext(),activity.activityRewardListBean.getTaskTime());
							//当前页为1,清空
							if (activity.activityRewardListBean.getCurrentPage() == 1) {
								activity.activityBeen.clear();
							}
							//添加
							activity.activityBeen.addAll(activity.activityRewardListBean.getActivityList());
							//如果适配器为空， 则 初始化
							if(activity.mAdapter == null) {
								// The adapter wraps activityBeen itself, and the listeners are
								// attached only here, so later replies reuse both.
								activity.mAdapter = new ActivityTaskAdapter(activity.activityBeen, activity);
								activity.mXlistView.setAdapter(activity.mAdapter);
								activity.mXlistView.setHeaderListener(new TodayTaskRefreshListener(this, activity));
								activity.mXlistView.setFooterListener(new TodayTaskLoadMoreListener(this, activity));
							} else {
								//当前页为1
								if (activity.activityRewardListBean.getCurrentPage() == 1) {
									// Page 1 has just cleared and refilled activityBeen, so the
									// adapter gets the whole list. Later pages were appended in
									// place to the list the adapter already holds, so a change
									// notification is enough.
									activity.mAdapter.setItems(activity.activityBeen, true);
								} else {
									activity.mAdapter.notifyDataSetChanged();
								}
							}
							// Passes current and total page numbers so the list footer can reflect
							// whether more pages remain.
							activity.mXlistView.setMoreText(activity.activityRewardListBean.getCurrentPage(),
									activity.activityRewardListBean.getTotalPages());

							activity.setEmptyView(activity.mXlistView, null);

                        } else {
							// A reply that fails to parse leaves the list untouched and only
							// re-enables the footer.
							activity.mXlistView.setFooterLayoutEnable(true);
						}
                    } else {
						activity.mXlistView.setFooterLayoutEnable(true);
						// String.valueOf turns a missing "msg" into the text "null". That text and
						// an empty string both fall back to "未知错误".
						String ret = String.valueOf(JsonParser2.getValue(msg.obj.toString(),"msg"));
						if(activity.isEmpty(ret) || "null".equals(ret)){
							ret = "未知错误";
						}
						Toast.makeText(activity.getContext(), ret, Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	}
}
