/*
 * Subclasses set objId, msgId, recommendType and vip and request page one. Every page result goes
 * through handleGoodsData, which resets or appends the shared goods list behind a single
 * SearchResultGridAdapter. GoodsScrollListener calls loadNextPage at the bottom of the list.
 * loadNextPage reads the public goodsList field and the haveRequest flag, and requests nothing
 * while a request is pending. findViewById must run before any of this, because it finds or
 * creates the grid and the footer.
 */
package com.bellaria.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import coffee.frame.App;
import coffee.frame.pull2refresh.FooterLayout;

import com.pinzhi.bshm.R;
import com.bellaria.adapter.SearchResultGridAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.GoodsListBean;

import java.util.ArrayList;

/**
 * 商品列表界面的基类（专题商品等）：列表/宫格两种显示，滑到底部加载下一页。
 * 子类在 processBiz 里设好 objId、msgId、recommendType、vip 并请求第一页；
 * 每页数据回来后交给 handleGoodsData。mSearchBtn（tag "2" 切到宫格，"1" 切到列表）切换显示方式。
 */
public abstract class BaseSearchActivity extends BaseActivity {

	/**
	 * 切换列表/宫格的按钮，tag 是点击后要切到的显示方式：1 列表，2 宫格
	 */
	public ImageView mSearchBtn;
	/**
	 * 底部加载更多条
	 */
	protected FooterLayout mFooterView;
	/**
	 * 最近一页的数据
	 */
	public GoodsListBean goodsList;
	/**
	 * 是否有一页正在请求
	 */
	public boolean haveRequest;

	/**
	 * The default -1 is sent unchanged if a subclass never sets it; objId goes out as a string,
	 * for example "-1".
	 */
	protected int objId = -1;
	protected String msgId;
	protected int recommendType = -1;
	protected String vip;

	protected GridView mGridView;
	protected SearchResultGridAdapter mAdapter;
	/**
	 * The adapter gets this same list object, so it is cleared and appended in place and never
	 * reassigned.
	 */
	protected final ArrayList<GoodsBean> goods = new ArrayList<GoodsBean>();

	/**
	 * 取商品列表和加载更多条：布局里有 GridView 时用它，没有时在内容里加一个
	 */
	@Override
	protected void findViewById() {
		super.findViewById();
		View content = findViewById(android.R.id.content);
		mGridView = findGridView(content);
		// With no GridView anywhere under the content view, one is created and added to the
		// content's first child, or to the content itself when it has no children.
		if (mGridView == null) {
			mGridView = new GridView(this);
			ViewGroup root = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
					? (ViewGroup) ((ViewGroup) content).getChildAt(0) : (ViewGroup) content;
			// In a LinearLayout the grid gets height 0 and weight 1, so it fills the space the
			// other children leave; in any other parent it fills the parent.
			if (root instanceof LinearLayout) {
				root.addView(mGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
			} else if (root != null) {
				root.addView(mGridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		// 默认列表显示，和 adapter 的默认显示方式一致
		mGridView.setNumColumns(1);
		mFooterView = new FooterLayout(this);
		mFooterView.setVisibility(View.GONE);
		// The footer goes into the activity_search_loadmore container when the layout has one,
		// otherwise just after the grid in a LinearLayout parent; in any other parent it is
		// created but never attached.
		View loadMoreLayout = findViewById(getIdentifier("id", "activity_search_loadmore"));
		if (loadMoreLayout instanceof ViewGroup) {
			// 布局里有加载更多的容器时放在里面
			((ViewGroup) loadMoreLayout).addView(mFooterView);
		} else if (mGridView.getParent() instanceof LinearLayout) {
			LinearLayout parent = (LinearLayout) mGridView.getParent();
			parent.addView(mFooterView, parent.indexOfChild(mGridView) + 1);
		}
		// Scrolling drives paging, and taps open goods details; both listeners call back into this
		// activity.
		mGridView.setOnScrollListener(new GoodsScrollListener(this));
		mGridView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

	/**
	 * Depth-first search that checks the view itself, then its children in order, and returns the
	 * first GridView or null.
	 */
	private GridView findGridView(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GridView gridView = findGridView(group.getChildAt(i));
				if (gridView != null) {
					return gridView;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// mSearchBtn 由子类在 findViewById 里取到
		if (mSearchBtn != null) {
			setSearchBtnIcon();
			mSearchBtn.setOnClickListener(new ShowTypeClickListener(this));
		}
	}

	/**
	 * 按 mSearchBtn 的 tag 切换列表/宫格，再把 tag 换成另一种
	 */
	void switchShowType() {
		// The tag is read through String.valueOf, so a null tag becomes "null" and is treated like
		// "1", which switches to the list.
		boolean toGrid = "2".equals(String.valueOf(mSearchBtn.getTag()));
		if (mAdapter != null) {
			// The adapter gets the button before its tag is flipped below.
			mAdapter.setShowType(mSearchBtn);
		}
		mGridView.setNumColumns(toGrid ? 2 : 1);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		// Flipping the tag after applying it keeps the tag pointing at the other mode: after
		// moving to the grid (2 columns) it becomes "1".
		mSearchBtn.setTag(toGrid ? "1" : "2");
		setSearchBtnIcon();
	}

	private void setSearchBtnIcon() {
		if ("2".equals(String.valueOf(mSearchBtn.getTag()))) {
			mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_grid);
		} else {
			mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_list);
		}
	}

	/**
	 * 处理一页商品：第一页替换，之后的页追加
	 */
	public void handleGoodsData(GoodsListBean goodsList) {
		hideFooter();
		if (goodsList != null && goodsList.getArticleList() != null) {
			// A page of 1 or less replaces the list, so reloading page one does not duplicate
			// items; page 2 and later append.
			if (goodsList.getCurrentPage() <= 1) {
				goods.clear();
			}
			goods.addAll(goodsList.getArticleList());
			// The adapter is created with the first page that has a list and is reused afterwards,
			// so the grid is bound only once.
			if (mAdapter == null) {
				mAdapter = new SearchResultGridAdapter(goods, this, mGridView);
				mGridView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
		// Runs whether or not any data arrived.
		setEmptyView(mGridView, null);
	}

	/**
	 * 隐藏加载更多条
	 */
	protected void hideFooter() {
		mFooterView.post(new SearchHideFooterRunnable(this));
	}

	/**
	 * 滑到底部时：还有下一页且没有在请求时，请求下一页
	 */
	void loadNextPage() {
		// Returns when a request is pending, when goodsList is null, or when the last page is
		// reached. Example: page 3 of 3 does nothing, and page 2 of 3 requests page 3.
		if (haveRequest || goodsList == null || goodsList.getCurrentPage() >= goodsList.getTotalPages()) {
			return;
		}
		// Set before the request, so further bottom-of-list events cannot start a second request
		// for the same page.
		haveRequest = true;
		mFooterView.setFooterText(goodsList.getCurrentPage(), goodsList.getTotalPages(), true);
		mFooterView.startAnimation();
		mFooterView.setVisibility(View.VISIBLE);
		requestGoods(goodsList.getCurrentPage() + 1);
	}

	/**
	 * 请求一页商品（专题商品），结果以消息 129 回来
	 */
	protected void requestGoods(int page) {
		App app = (App) getApplication();
		// Nothing comes back here; the page arrives later and must be passed to handleGoodsData.
		ApiClient.getInstance().getRecommendFeed(objId + "", page, msgId, recommendType, vip, app);
	}
}
