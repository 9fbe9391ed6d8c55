/*
 * Shows the official message list in pages of five. It draws the stored first page at once, then
 * requests a fresh page 1. Each reply arrives at MessageHandler as message 977 and is rendered by
 * showPage, which also marks the page's messages read. Replies for page 1 are saved as the new
 * stored copy. The refresh and load-more listeners receive the same handler, so every page request
 * ends in showPage. result keeps the latest parsed page.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.OfficialMessageAdapter;
import com.bellaria.microshop.bean.OfficialMessageListBean;
import com.bellaria.microshop.bean.OfficialMessagePageBean;
import com.bellaria.util.PreferenceStore;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 官方消息（微店主）：977 每页 5 条，下拉刷新、上拉加载更多；显示过的消息标记为已读（978）。
 * 第一页保存在本地，打开时先显示保存的第一页。extra shop：店铺 id（素材页分享用）
 */
public class OfficialAndSystemMessageActivity extends BaseActivity {

	private XListView mXlistView;
	private OfficialMessageAdapter mAdapter;
	/**
	 * Backing list shared with the adapter. showPage changes it in place and then notifies, so the
	 * adapter must keep this same instance.
	 */
	private ArrayList<OfficialMessageListBean> messages = new ArrayList<OfficialMessageListBean>();
	/**
	 * 最近一次取到的一页
	 */
	OfficialMessagePageBean result;
	/**
	 * Shop id from the intent, or 0 when the extra is missing.
	 */
	public int mShopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so it already exists when findViewById passes it to the
		// list listeners.
		mHandler = new MessageHandler(this);
		mShopId = getIntent().getIntExtra("shop", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_official_message);
		super.findViewById();
		mXlistView = (XListView) findViewById(R.id.activity_official_message_list);
		setCommonTitle("官方消息");
		mAdapter = new OfficialMessageAdapter(this, messages, mXlistView.getListView());
		mXlistView.setAdapter(mAdapter);
		// The cast back to MessageHandler holds because onCreate always assigns a MessageHandler
		// to mHandler.
		mXlistView.setHeaderListener(new OfficialMessageRefreshListener((MessageHandler) mHandler, this));
		mXlistView.setFooterListener(new OfficialMessageLoadMoreListener((MessageHandler) mHandler, this));
	}

	@Override
	protected void processBiz() {
		String cache = PreferenceStore.getMessageListJson(this);
		if (!isEmpty(cache)) {
			// The stored page is shown without marking anything read, because it is only ever
			// saved after showPage has marked its messages.
			showPage(cache, false);
		}
		showLoadingBar();
		// Page 1 with five items is always requested, even after the stored page was shown, so the
		// stored copy gets refreshed.
		ApiClient.getInstance().getPageList(1, 5, (App) getApplication());
	}

	/**
	 * 显示一页：第一页替换列表，其它页接在后面；markRead 时把这一页的消息标记为已读
	 */
	final void showPage(String body, boolean markRead) {
		OfficialMessagePageBean page = JsonParser2.parseObject(body, OfficialMessagePageBean.class);
		// A body that cannot be parsed, or that has no message list, changes nothing except
		// re-enabling the footer.
		if (page == null || page.getMessageList() == null) {
			mXlistView.setFooterLayoutEnable(true);
			return;
		}
		result = page;
		// Page 1 replaces the list and later pages append to it. For example, pages 1 and 2 give
		// ten rows, and a new page 1 resets the list to five.
		if (page.getCurrentPage() == 1) {
			messages.clear();
		}
		messages.addAll(page.getMessageList());
		mAdapter.notifyDataSetChanged();
		mXlistView.setMoreText(page.getCurrentPage(), page.getTotalPages());
		setEmptyView(mXlistView, null);
		if (markRead) {
			// One read request goes out per message on the page, so a full page sends five
			// requests.
			for (OfficialMessageListBean message : page.getMessageList()) {
				ApiClient.getInstance().markMessageRead(message.getId(), (App) getApplication());
			}
		}
	}

	static class MessageHandler extends Handler {
		private final WeakReference<OfficialAndSystemMessageActivity> activityRef;

		MessageHandler(OfficialAndSystemMessageActivity activity) {
			activityRef = new WeakReference<OfficialAndSystemMessageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OfficialAndSystemMessageActivity activity = activityRef.get();
			if (activity == null || msg.what != 977) {
				return;
			}
			activity.cancelLoadingBar();
			if (activity.isRetOK(msg.obj)) {
				activity.showPage(msg.obj + "", true);
				// Only page 1 is saved, so the stored copy always matches the page processBiz
				// shows first.
				if (activity.result != null && activity.result.getCurrentPage() == 1) {
					PreferenceStore.setMessageListJson(activity, msg.obj + "");
				}
			} else {
				activity.mXlistView.setFooterLayoutEnable(true);
				// String.valueOf turns a missing msg into the text null, so both that text and an
				// empty value fall back to 未知错误.
				String ret = String.valueOf(JsonParser2.getValue(msg.obj + "", "msg"));
				if (activity.isEmpty(ret) || "null".equals(ret)) {
					ret = "未知错误";
				}
				Toast.makeText(activity, ret, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
