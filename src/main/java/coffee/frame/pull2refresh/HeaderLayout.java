package coffee.frame.pull2refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 顶部的下拉刷新头：高度随下拉变化，显示下拉刷新 / 松开刷新 / 正在刷新。
 * 文字取自字符串资源 pull_to_refresh_pull_label / pull_to_refresh_release_label /
 * pull_to_refresh_refreshing_label，资源不存在时不显示文字。
 */
class HeaderLayout extends LinearLayout {

	static final int STATE_PULL = 0;
	static final int STATE_RELEASE = 1;
	static final int STATE_REFRESHING = 2;

	private final ProgressBar mProgressBar;
	private final TextView mTextView;
	private int state = -1;

	HeaderLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mTextView = new TextView(context);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTextView.setTextColor(0xFF999999);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		mTextView.setPadding(padding, 0, 0, 0);
		addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setState(STATE_PULL);
	}

	void setState(int newState) {
		if (state == newState) {
			return;
		}
		state = newState;
		switch (newState) {
		case STATE_RELEASE:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText(FooterLayout.label(getContext(), "pull_to_refresh_release_label"));
			break;
		case STATE_REFRESHING:
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText(FooterLayout.label(getContext(), "pull_to_refresh_refreshing_label"));
			break;
		default:
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText(FooterLayout.label(getContext(), "pull_to_refresh_pull_label"));
			break;
		}
	}

	/**
	 * 设置露出的高度
	 */
	void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LayoutParams params = (LayoutParams) getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			setLayoutParams(params);
		}
	}

	int getVisibleHeight() {
		LayoutParams params = (LayoutParams) getLayoutParams();
		return params == null ? 0 : params.height;
	}
}
