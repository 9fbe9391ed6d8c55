package coffee.frame.pull2refresh;

/**
 * 列表的下拉刷新 / 上拉加载更多回调（交给 XListView.setHeaderListener / setFooterListener）
 */
public final class PullToRefresh {

	private PullToRefresh() {
	}

	/**
	 * 下拉刷新
	 */
	public interface OnRefreshListener extends RefreshListeners.HeaderListener {
	}

	/**
	 * 上拉加载更多
	 */
	public interface OnLoadMoreListener extends RefreshListeners.FooterListener {
	}

	/**
	 * 下拉刷新
	 */
	public interface OnHeaderRefreshListener extends RefreshListeners.OnHeaderRefreshListener {
	}

	/**
	 * 上拉加载更多
	 */
	public interface OnFooterLoadListener extends RefreshListeners.OnFooterLoadListener {
	}
}
