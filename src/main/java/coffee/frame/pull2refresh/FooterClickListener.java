package coffee.frame.pull2refresh;

import android.view.View;

/**
 * 点击加载更多条：加载下一页（请求失败后用来重试）
 */
class FooterClickListener implements View.OnClickListener {

	final XListView xListView;

	FooterClickListener(XListView xListView) {
		this.xListView = xListView;
	}

	@Override
	public void onClick(View v) {
		xListView.loadMoreIfNeeded();
	}
}
