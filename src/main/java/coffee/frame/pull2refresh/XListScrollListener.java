package coffee.frame.pull2refresh;

import android.widget.AbsListView;

/**
 * XListView 内部列表的滚动：最后一行（footer）露出来时尝试加载下一页
 */
class XListScrollListener implements AbsListView.OnScrollListener {

	final XListView xListView;

	XListScrollListener(XListView xListView) {
		this.xListView = xListView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
			xListView.loadMoreIfNeeded();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			xListView.loadMoreIfNeeded();
		}
	}
}
