/*
 * Builds GUIDE_PAGES identical guide pages from one layout. It shows the enter button only on the
 * last page and hands the views to WelcomeGuidePagerAdapter. Tapping enter sends the 1019 request,
 * whose reply JumboAdvCallback handles.
 */
package com.bellaria.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * 引导页：左右滑动的几页引导图，最后一页点“立即体验”后请求大公告（1019），
 * 有公告时打开公告页，否则关闭引导页，露出主界面
 */
public class WelcomeActivity extends BaseActivity {

	private static final int GUIDE_PAGES = 3;

	private View mEnter;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_welcome);
		ViewPager pager = (ViewPager) findViewById(R.id.activity_welcome_viewpager);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < GUIDE_PAGES; i++) {
			// attachToRoot is false, so the inflater does not add the page; the adapter adds each
			// page to the pager.
			views.add(inflater.inflate(R.layout.item_welcome_guide, pager, false));
		}
		// GUIDE_PAGES - 1 is the last page (index 2 with three pages). The button stays hidden on
		// the others.
		mEnter = views.get(GUIDE_PAGES - 1).findViewById(R.id.item_welcome_guide_enter);
		mEnter.setVisibility(View.VISIBLE);
		mEnter.setOnClickListener(this);
		pager.setAdapter(new WelcomeGuidePagerAdapter(this, views));
	}

	@Override
	public void onClick(View v) {
		if (v == mEnter) {
			// Disabled before the request so repeated taps cannot send it twice. Nothing here
			// enables it again.
			mEnter.setEnabled(false);
			App app = (App) getApplication();
			Map<String, String> params = ApiClient.getInstance().getShopRecommend(app);
			ServiceFactory.createService(Config.getInstance(app).getDOMAIN())
					.request("1019", ParamsEncoder.encode(params))
					.enqueue(new JumboAdvCallback(this));
		}
	}
}
