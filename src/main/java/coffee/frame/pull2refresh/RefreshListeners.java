package coffee.frame.pull2refresh;

/**
 * 下拉刷新 / 上拉加载更多的回调接口，XListView.setHeaderListener / setFooterListener 接受。
 * 其他类（PullToRefresh、PullToRefreshView 等）里的同名接口都继承这里的接口。
 */
public final class RefreshListeners {

	private RefreshListeners() {
	}

	/**
	 * 下拉刷新
	 */
	public interface HeaderListener {
		void onRefresh();
	}

	/**
	 * 上拉加载更多
	 */
	public interface FooterListener {
		void onLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh();
	}

	/**
	 * 上拉加载更多
	 */
	public interface OnFooterLoadListener {
		void onFooterLoad();
	}
}
