package coffee.frame.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的"加载更多"条：一个转圈的进度条和一行提示文字。
 * 文字取自字符串资源 pull_to_refresh_from_bottom_pull_label / pull_to_refresh_from_bottom_refreshing_label，
 * 资源不存在时不显示文字。
 */
public class FooterLayout extends LinearLayout {

	private final ProgressBar mProgressBar;
	private final TextView mTextView;

	public FooterLayout(Context context) {
		this(context, null);
	}

	public FooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mTextView = new TextView(context);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTextView.setTextColor(0xFF999999);
		mTextView.setPadding(padding, 0, 0, 0);
		addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 按页码显示提示：正在加载时显示加载中，还有下一页时显示上拉加载，已是最后一页时不显示文字
	 *
	 * @param currentPage 当前页
	 * @param totalPage   总页数
	 * @param isLoading   是否正在加载下一页
	 */
	public void setFooterText(int currentPage, int totalPage, boolean isLoading) {
		if (isLoading) {
			mTextView.setText(label(getContext(), "pull_to_refresh_from_bottom_refreshing_label"));
			mProgressBar.setVisibility(View.VISIBLE);
		} else if (currentPage < totalPage) {
			mTextView.setText(label(getContext(), "pull_to_refresh_from_bottom_pull_label"));
			mProgressBar.setVisibility(View.GONE);
		} else {
			mTextView.setText("");
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始加载动画（显示转圈）
	 */
	public void startAnimation() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 停止加载动画
	 */
	void stopAnimation() {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getVisibility() == View.GONE) {
			// 作为 ListView 的 footer 隐藏时不占位置
			setMeasuredDimension(0, 0);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 按名字取字符串资源，没有这个资源时返回 ""
	 */
	static String label(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}
}
