/*
 * Extends the topic list screen. findViewById inserts a header TextView before the inherited grid.
 * processBiz writes the vip and title extras into its own intent and only then calls
 * super.processBiz, so the values are in place when the inherited loading runs.
 */
package com.bellaria.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ScreenUtils;

/**
 * VIP会员专区: 顶部显示会员(用户名, 等级图标), 下面是VIP专享商品(专题商品接口 129, vip=1)
 */
public class VipMemberAreaActivity extends HomeTopicActivity {

	private TextView mUser;

	@Override
	protected void findViewById() {
		super.findViewById();
		mUser = (TextView) LayoutInflater.from(this).inflate(R.layout.vip_member_area_header, null);
		ViewGroup content = (ViewGroup) mGridView.getParent();
		// The header is added to the grid's parent at the grid's own index, so it sits directly
		// before the grid.
		content.addView(mUser, content.indexOfChild(mGridView));
	}

	@Override
	protected void processBiz() {
		UserInfoBean user = UserInfoPreferences.getUserInfo(getContext());
		getIntent().putExtra("vip", "1");
		if (user != null) {
			// A title passed in by the caller wins; otherwise the user's level name becomes the
			// title.
			if (getIntent().getStringExtra("title") == null) {
				getIntent().putExtra("title", user.getUserLevel());
			}
			mUser.setText(user.getUserName());
			// 等级图标在后台线程取图, 显示在用户名上方
			if (user.getLevelIcon() != null) {
				// The icon URL, screen width and mUser are handed to LoadDrawableRunnable on a new
				// thread. No thread is started when there is no icon URL.
				new Thread(new LoadDrawableRunnable(this, user.getLevelIcon(),
						ScreenUtils.getScreenWidth(getContext()), mUser)).start();
			}
		}
		// Must come after the extras are set above.
		super.processBiz();
	}
}
