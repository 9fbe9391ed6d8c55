/*
 * Shows one tab of time-limited buy items with live countdowns. onCreate registers a ListHandler
 * under the class name plus index, and onCreateView requests page 1; the queued reply returns as
 * message 2175+index, is parsed into listBean, then fills or extends the adapter and sets the pull
 * listeners. A message whose what is 228+index carries currentTime, which seeds cTime and starts
 * CountdownRunnable. cTime, differTime, status, listBean and the adapter are package fields shared
 * with the listeners and the runnable.
 */
package com.bellaria.seckill.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.seckill.SeckillNewActivity;
import com.bellaria.seckill.adapter.SeckillAdapter;
import com.bellaria.seckill.bean.SeckillListBean;
import com.util.file.JsonParser2;
import com.util.framework.DialogUtil;
import com.util.image.RequestQueue;
import com.util.image.RequestResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class SecListFragment extends Fragment {
	/**
	 * Set in onAttach by a cast, so the host activity must be a SeckillNewActivity or the cast
	 * throws.
	 */
	SeckillNewActivity mActivity;
	/**
	 * Created in onCreate; it receives both list and time replies and also schedules the countdown
	 * runnable.
	 */
	Handler mHandler;
	XListView mListView;
	SeckillAdapter mAdapter;
	/**
	 * Holds the last parsed list reply even when its ret is not 1000; the footer listeners read
	 * its current page.
	 */
	SeckillListBean listBean;
	private TextView mEmptyView;
	private ProgressBar mProgressBar;
	/**
	 * Replaced by each reply's activity list rather than appended to; only page 1 clears the old
	 * list first.
	 */
	private ArrayList<SeckillListBean.SeckillBean> items = new ArrayList<SeckillListBean.SeckillBean>();
	/**
	 * Read from the "fragmentIndex" argument and added to 2175 and 228, so each tab's handler only
	 * acts on replies carrying its own index.
	 */
	int index;
	/**
	 * Stays 0 until getListDate sets it to 1; initCountRunnable posts a tick only when it is
	 * nonzero.
	 */
	int status;
	int limitBuyId;
	long differTime; // 时间差
	long cTime; // 当前时间
	/**
	 * Delay in milliseconds passed to postDelayed for each countdown tick.
	 */
	long intervalTime = 1000;
	/**
	 * A single instance, so removeCallbacks can match whatever was posted earlier.
	 */
	Runnable runnable = new CountdownRunnable(this);

	/**
	 * Holds the fragment weakly, so a queued message does not keep a destroyed fragment reachable;
	 * a cleared reference drops the message.
	 */
	static class ListHandler extends Handler {
		private final WeakReference<SecListFragment> fragmentRef;

		ListHandler(SecListFragment fragment) {
			fragmentRef = new WeakReference<SecListFragment>(fragment);
		}

		public void handleMessage(Message msg) {
			SecListFragment fragment = fragmentRef.get();
			if (fragment == null)
				return;
			if (msg.what == 2175 + fragment.index) {
				fragment.cancelLoadingBar();
				if (!fragment.mActivity.isEmpty(msg.obj)) {
					// Overwritten before ret is checked, so a failing reply still replaces the
					// page the footer listeners use.
					fragment.listBean = JsonParser2.parseBean(msg.obj.toString(), SeckillListBean.class);
					if (fragment.listBean != null && fragment.listBean.getRet() == 1000) {
						App mapp = (App) fragment.mActivity.getContext().getApplication();
						ApiClient.getInstance().getPaymentDetail(mapp, fragment.index);
						if (fragment.listBean.getCurrentPage() == 1 && fragment.items != null) {
							fragment.items.clear();
						}
						if (fragment.listBean.getActivityList() != null) {
							fragment.items = fragment.listBean.getActivityList();
							// The first reply with a list builds the adapter and the Header/Footer
							// listeners; later replies replace items on page 1, append on other
							// pages, and install the List listeners.
							if (fragment.mAdapter == null) {
								fragment.mAdapter = new SeckillAdapter(fragment.items, fragment.mActivity.getContext(), fragment.mListView);
								if (fragment.mListView.getAdapter() == null) {
									fragment.mListView.setAdapter(fragment.mAdapter);
								}
								fragment.mListView.setHeaderListener(new HeaderRefreshListener(this, fragment));
								fragment.mListView.setFooterListener(new FooterLoadListener(this, fragment));
							} else {
								if (fragment.listBean.getCurrentPage() == 1) {
									fragment.mAdapter.setItems(fragment.items, true);
								} else {
									fragment.mAdapter.appendItems(fragment.items, true);
								}
								if (fragment.mListView.getAdapter() == null) {
									fragment.mListView.setAdapter(fragment.mAdapter);
								}
								fragment.mListView.setHeaderListener(new ListRefreshListener(this, fragment));
								fragment.mListView.setFooterListener(new ListLoadMoreListener(this, fragment));
							}
						}
						fragment.mListView.setMoreText(fragment.listBean.getCurrentPage(), fragment.listBean.getTotalPages());
						// The footer is shown only when total pages is neither 0 nor 1, e.g. 3
						// total pages makes a hidden footer visible.
						if (fragment.mListView.mFooterLayout.getVisibility() == View.GONE && fragment.listBean.getTotalPages() != 1 && fragment.listBean.getTotalPages() != 0) {
							fragment.mListView.mFooterLayout.setVisibility(View.VISIBLE);
						}
						fragment.setEmptyView(fragment.mListView, null);

						// Set again on every successful reply; state 0 or 2 opens the details
						// screen with activityId, any other state with proId.
						fragment.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								SeckillListBean.SeckillBean seckillBean = (SeckillListBean.SeckillBean) parent.getAdapter().getItem(position);
								if (seckillBean != null) {
									Intent intent = new Intent(fragment.getContext(), GoodsDetailsActivity.class);
									if (seckillBean.getState() == 0 || seckillBean.getState() == 2) {
										intent.putExtra("activityId", seckillBean.getActivityId());
									} else {
										intent.putExtra("proId", seckillBean.getArticleId());
									}
									fragment.getContext().startActivity(intent);
								}
							}
						});
					} else if (fragment.listBean != null && fragment.listBean.getRet() == 1002) {
						DialogUtil.showToast("您还未登陆,请登录后重试");
						fragment.startActivity(new Intent(fragment.mActivity.getContext(), MemberLoginActivity.class));
						fragment.mActivity.finish();
					} else {
						fragment.mListView.setFooterLayoutEnable(true);
					}
				} else {
					fragment.mListView.setFooterLayoutEnable(true);
					fragment.setEmptyView(fragment.mListView, null);
				}
			} else if (msg.what == 228 + fragment.index) {
				if (!fragment.mActivity.isRetOK(msg.obj)) {
					Toast.makeText(fragment.mActivity, "网络不给力，请求数据失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				// If getField returns null, appending "" yields "null" and parseLong throws
				// NumberFormatException.
				fragment.cTime = Long.parseLong(JsonParser2.getField(msg.obj.toString(), "currentTime") + "");
				fragment.initCountRunnable();
			}
		}
	};

	/**
	 * The handler exists before registration; without arguments index and limitBuyId stay 0, and
	 * the handler is registered under the class name plus index.
	 */
	public void onCreate(Bundle savedInstanceState) {
		mHandler = new ListHandler(this);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			index = getArguments().getInt("fragmentIndex");
			limitBuyId = getArguments().getInt("limitBuyId");
		}
		if (mHandler != null) {
			HandlerManager.registerHandler(getClass().getSimpleName() + index, mHandler);
		}
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (SeckillNewActivity) activity;
	}

	/**
	 * The progress bar and empty container start hidden, then getListDate shows the progress bar
	 * again until the first list reply arrives.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.seckill_list, container, false);
		mListView = (XListView) view.findViewById(R.id.seckill_list);
		mProgressBar = (ProgressBar) view.findViewById(coffee.lib.R.id.loading_progressBar);
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		mEmptyView = (TextView) view.findViewById(coffee.lib.R.id.empty_text);
		if (mEmptyView != null) {
			((ViewGroup) mEmptyView.getParent()).setVisibility(View.GONE);
		}
		getListDate();

		return view;
	}

	/**
	 * The first request passes status 1 directly; the status field is set afterwards so later
	 * refreshes and page loads reuse it.
	 */
	protected void getListDate() {
		showLoadingBar();
		App mapp = (App) mActivity.getApplication();
		requestList(ApiClient.getInstance().getLimitBuyList(1, 1, limitBuyId, mapp, index));
		status = 1;
	}

	/**
	 * 秒杀商品列表 (2175) 经请求队列发出，结果以 2175+index 回到 mHandler
	 */
	void requestList(Map<String, String> params) {
		params.put("method", "2175");
		// The params map is modified in place, so the "method" entry always ends up as "2175"
		// whatever the caller put there.
		RequestQueue.getInstance().addRequest(new RequestResult(params, 2175 + index, (App) mActivity.getApplication()));
	}

	protected void initCountRunnable() {
		// Removing first keeps repeated time replies from stacking several ticks on the handler.
		mHandler.removeCallbacks(runnable);
		if (status != 0) {
			mHandler.postDelayed(runnable, intervalTime);
		} else {
			mHandler.removeCallbacks(runnable);
		}
	}

	/**
	 * Stops the tick and unregisters under the same class-name-plus-index key used in onCreate.
	 */
	public void onDestroy() {
		mHandler.removeCallbacks(runnable);
		HandlerManager.unregisterHandler(getClass().getSimpleName() + index);
		super.onDestroy();
	}

	private boolean isEmpty(Object value) {
		// Whitespace-only text counts as empty, so a blank tip keeps the current empty text.
		return value == null || value.toString().trim().length() == 0;
	}

	private void showLoadingBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	private void cancelLoadingBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the empty container when the list has no adapter or no rows, otherwise hides it; views
	 * of any other type leave it unchanged.
	 */
	final void setEmptyView(ViewGroup view, String emptyTip) {
		if (mEmptyView != null) {
			if (view instanceof ListView || view instanceof GridView) {
				AbsListView listView = (AbsListView) view;
				// ListView and GridView are checked before XListView, so only a view outside those
				// types reaches the XListView branch.
				if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
					((View) mEmptyView.getParent()).setVisibility(View.VISIBLE);
					if (!isEmpty(emptyTip)) {
						mEmptyView.setText(emptyTip);
					}
				} else {
					((View) mEmptyView.getParent()).setVisibility(View.GONE);
				}
			} else if (view instanceof XListView) {
				XListView xListView = (XListView) view;
				// For XListView the inner adapter counts as empty at up to one row, e.g. a count
				// of 1 still shows the empty container.
				if (xListView == null || xListView.getListView().getAdapter() == null || xListView.getListView().getAdapter().getCount() <= 1) {
					((View) mEmptyView.getParent()).setVisibility(View.VISIBLE);
					if (!isEmpty(emptyTip)) {
						mEmptyView.setText(emptyTip);
					}
				} else {
					((View) mEmptyView.getParent()).setVisibility(View.GONE);
				}
			}
		}
	}
}
