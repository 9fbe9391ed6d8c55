/*
 * Shows the followed goods in a pull-to-refresh list. requestData sends a page request, and
 * FollowListHandler, set before super.onCreate, fills the shared goodsList and the adapter. The
 * refresh and load-more listeners call requestData with page 1 or with listBean's next page. A
 * long press sends an unfollow, and FollowCancelCallback removes that item once the reply is a
 * success.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.FollowListAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.GoodsListBean;

import java.util.ArrayList;

/**
 * 关注的商品（138，每页 12 个）：点击打开商品详情，长按取消关注（137）
 */
public class FollowListActivity extends BaseActivity {

	XListView mListView;
	FollowListAdapter mAdapter;
	/**
	 * Shared with FollowListHandler and FollowCancelRunnable, which change it in place and notify
	 * the adapter built on this same list.
	 */
	ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	/**
	 * The last parsed page. Load-more reads its current page, so it stays null until the first
	 * page arrives.
	 */
	GoodsListBean listBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new FollowListHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.follow_list);
		super.findViewById();
		setCommonTitle("我的关注");
		mListView = (XListView) findViewById(R.id.follow_list_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Goes through the parent's adapter so that rows that are not goods, such as
				// header or footer rows, fail the instanceof check and are ignored.
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof GoodsBean) {
					Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
					intent.putExtra("proId", ((GoodsBean) item).getArticleId());
					intent.putExtra("imgUrl", ((GoodsBean) item).getPicPath());
					startActivityDonotSingleTop(intent);
				}
			}
		});
		// The long-click listener is set on the inner ListView that XListView exposes.
		mListView.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof GoodsBean) {
					// The callback captures this item so that the same object can be removed from
					// goodsList after a successful reply.
					ApiClient.getInstance().addFollow(((GoodsBean) item).getArticleId() + "", false,
							new FollowCancelCallback(FollowListActivity.this, (GoodsBean) item), (App) getApplication());
				}
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
		mListView.setHeaderListener(new FollowListRefreshListener(this));
		mListView.setFooterListener(new FollowListLoadMoreListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到列表时重新取第 1 页（在详情里可能取消了关注）
		if (checkLogin()) {
			requestData(1);
		} else {
			finish();
		}
	}

	final void requestData(int page) {
		showLoadingBar();
		ApiClient.getInstance().getFollowList(page, (App) getApplication());
	}
}
