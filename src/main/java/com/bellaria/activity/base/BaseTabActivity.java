/*
 * Both tabs send clicks to this activity's onClick, which passes the view id to tableSelected. The
 * ids tab_left, tab_right, tab1 and tab2 are resolved by name through getIdentifier on every call.
 * initTab must run after the layout is set; it selects the left tab without firing the callbacks.
 * Any tab or content view missing from the layout is skipped, not required.
 */
package com.bellaria.activity.base;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 两个 Tab 的界面基类：Tab 条 tab_left / tab_right，对应内容 tab1 / tab2。
 * 点击 Tab 时 tableSelected(id, true) 切换显示的内容并回调 leftOnclick() / rightOnclick()。
 */
public abstract class BaseTabActivity extends BaseActivity {

	protected TextView mTabLeft;
	protected TextView mTabRight;

	/**
	 * 设置两个 Tab 的文字并选中左边的 Tab
	 */
	protected void initTab(String left, String right) {
		mTabLeft = (TextView) findViewById(getIdentifier("id", "tab_left"));
		mTabRight = (TextView) findViewById(getIdentifier("id", "tab_right"));
		if (mTabLeft != null) {
			mTabLeft.setText(left);
			mTabLeft.setOnClickListener(this);
		}
		if (mTabRight != null) {
			mTabRight.setText(right);
			mTabRight.setOnClickListener(this);
		}
		// Passing false shows the left content without calling leftOnclick, so subclass click
		// logic runs only on real taps.
		tableSelected(getIdentifier("id", "tab_left"), false);
	}

	@Override
	public void onClick(View v) {
		tableSelected(v.getId(), true);
	}

	/**
	 * 选中 Tab：显示对应的内容，选中的 Tab 文字标红
	 *
	 * @param id       tab_left 或 tab_right 的 id
	 * @param hasClick 是否是点击选中的（点击时回调 leftOnclick / rightOnclick）
	 */
	public void tableSelected(int id, boolean hasClick) {
		boolean left = id == getIdentifier("id", "tab_left");
		boolean right = id == getIdentifier("id", "tab_right");
		// Any id other than the two tabs returns early and leaves visibility, colours and
		// callbacks unchanged.
		if (!left && !right) {
			return;
		}
		View content1 = findViewById(getIdentifier("id", "tab1"));
		View content2 = findViewById(getIdentifier("id", "tab2"));
		if (content1 != null) {
			content1.setVisibility(left ? View.VISIBLE : View.GONE);
		}
		if (content2 != null) {
			content2.setVisibility(right ? View.VISIBLE : View.GONE);
		}
		// The selected tab's text uses the library's deep_red colour; the other tab turns black.
		int selectedColor = getResources().getColor(coffee.lib.R.color.deep_red);
		if (mTabLeft != null) {
			mTabLeft.setTextColor(left ? selectedColor : Color.BLACK);
		}
		if (mTabRight != null) {
			mTabRight.setTextColor(right ? selectedColor : Color.BLACK);
		}
		if (hasClick) {
			// When left is false this branch means the right tab, because the early return has
			// already ruled out every other id.
			if (left) {
				leftOnclick();
			} else {
				rightOnclick();
			}
		}
	}

	/**
	 * 点击了左边的 Tab
	 */
	protected void leftOnclick() {
	}

	/**
	 * 点击了右边的 Tab
	 */
	protected void rightOnclick() {
	}
}
