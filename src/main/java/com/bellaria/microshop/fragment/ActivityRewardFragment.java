/*
 * Shows pages of activity rewards inside SaleRewardActivity. onCreate registers a WeakHandler with
 * HandlerManager under the class's simple name, and onAttach keeps the host activity. onCreateView
 * inflates the list and requests page 1. The reply arrives at that handler as message 954. The
 * handler parses it, replaces or appends items, builds the adapter the first time, and refreshes
 * the footer and the empty view. The host supplies isRetOK, isEmpty and getContext.
 */
package com.bellaria.microshop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.HandlerManager;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.activity.SaleRewardActivity;
import com.bellaria.microshop.adapter.SaleActivityRewardAdapter;
import com.bellaria.microshop.bean.ActivityRewardListBean;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 活动奖励 (SaleRewardActivity 第二页): 954 每页 5 条，结果以消息 954 回到按类名登记的 WeakHandler
 */
public class ActivityRewardFragment extends Fragment {
	private XListView mListView;
	private ProgressBar mProgressBar;
	private TextView mEmptyView;

	/**
	 * Backing list for the adapter; page 1 clears it and later pages append to it.
	 */
	private ArrayList<ActivityRewardListBean.ActivityBean> items = new ArrayList<ActivityRewardListBean.ActivityBean>();
	/**
	 * Last parsed page; its currentPage and totalPages set the footer text.
	 */
	ActivityRewardListBean listBean;

	private SaleActivityRewardAdapter mAdapter;
	/**
	 * Set by a cast in onAttach, so attaching this fragment to any other host throws
	 * ClassCastException.
	 */
	SaleRewardActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replies find this handler by the key ActivityRewardFragment, the class's simple name, so
		// whatever delivers them must use that same key.
		HandlerManager.registerHandler(getClass().getSimpleName(), new WeakHandler(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (SaleRewardActivity) activity;
	}

	/**
	 * 只弱引用 fragment，fragment 回收后到达的结果丢弃
	 */
	static class WeakHandler extends Handler {
		private final WeakReference<ActivityRewardFragment> fragmentRef;

		WeakHandler(ActivityRewardFragment fragment) {
			fragmentRef = new WeakReference<ActivityRewardFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			ActivityRewardFragment fragment = fragmentRef.get();
			// Messages are dropped if the fragment has been collected or onCreateView has not yet
			// set mListView; only 954 is handled.
			if (fragment == null || msg.what != 954 || fragment.mListView == null) {
				return;
			}
			if (fragment.mProgressBar != null) {
				fragment.mProgressBar.setVisibility(View.GONE);
			}
			// A failed reply shows the server's msg, or 未知错误 when it is missing, and re-enables
			// the footer so loading can be tried again.
			if (!fragment.mActivity.isRetOK(msg.obj)) {
				fragment.mListView.setFooterLayoutEnable(true);
				String errorMsg = String.valueOf(JsonParser2.getField(msg.obj.toString(), "msg"));
				if (fragment.mActivity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
					errorMsg = "未知错误";
				}
				Toast.makeText(fragment.mActivity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
				return;
			}
			// The page is stored before the null check, so listBean can end up holding a page
			// whose list is null.
			fragment.listBean = JsonParser2.parseObject(msg.obj.toString(), ActivityRewardListBean.class);
			if (fragment.listBean == null || fragment.listBean.getActivityList() == null) {
				fragment.mListView.setFooterLayoutEnable(true);
				return;
			}
			// 第一页替换，之后的页追加
			if (fragment.listBean.getCurrentPage() == 1) {
				fragment.items.clear();
			}
			fragment.items.addAll(fragment.listBean.getActivityList());
			// The first usable reply creates the adapter and attaches one pair of header and
			// footer listeners. Later replies reuse the adapter through setItems and install a
			// different pair.
			if (fragment.mAdapter == null) {
				fragment.mAdapter = new SaleActivityRewardAdapter(fragment.items, fragment.mActivity.getContext());
				fragment.mListView.setAdapter(fragment.mAdapter);
				fragment.mListView.setHeaderListener(new ActivityRewardHeaderListener(this, fragment));
				fragment.mListView.setFooterListener(new ActivityRewardFooterListener(this, fragment));
			} else {
				fragment.mAdapter.setItems(fragment.items, true);
				fragment.mListView.setHeaderListener(new ActivityRewardReloadListener(this, fragment));
				fragment.mListView.setFooterListener(new ActivityRewardLoadMoreListener(this, fragment));
			}
			fragment.mListView.setMoreText(fragment.listBean.getCurrentPage(), fragment.listBean.getTotalPages());
			// The parent of the empty text is toggled, so the whole empty container shows only
			// when no items remain after this page.
			if (fragment.mEmptyView != null) {
				((View) fragment.mEmptyView.getParent()).setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_saleorder_reward, container, false);
		mListView = (XListView) view.findViewById(R.id.fragment_saleorder_reward_list);
		mProgressBar = (ProgressBar) view.findViewById(coffee.lib.R.id.loading_progressBar);
		mEmptyView = (TextView) view.findViewById(coffee.lib.R.id.empty_text);

		// Shown before the request; the handler hides it on any 954 reply, whether it succeeds or
		// fails.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		// Page 1 is requested every time the view is created, so a recreated view reloads from the
		// start.
		ApiClient.getInstance().getTransferRecords(1, (App) mActivity.getApplication());
		return view;
	}
}
