/*
 * Builds one placeholder ImageView per picture URL for a ViewPagerExt carousel and sizes the
 * StateBar indicator to match. Each real image is loaded only when its posted
 * ViewPagerSelectRunnable calls back into showPicture. HomePagerPageChangeListener is registered
 * once, in the constructor, and reacts to page changes.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.pinzhi.bshm.R;
import com.bellaria.view.StateBar;
import com.bellaria.view.ViewPagerExt;
import com.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPagerExt 显示图片，StateBar 指示当前页。
 * 图片在页面布局之后（ViewPagerSelectRunnable）才加载。
 */
public class BaseHomeViewPager {

	final Activity context;
	final ViewPagerExt viewPager;
	final StateBar indicator;
	private String[] pictures;

	public BaseHomeViewPager(Activity context, ViewPagerExt viewPager, StateBar indicator) {
		this.context = context;
		this.viewPager = viewPager;
		this.indicator = indicator;
		viewPager.addOnPageChangeListener(new HomePagerPageChangeListener(this, viewPager));
	}

	/**
	 * 设置要显示的图片
	 */
	public void setPictures(String[] pictures) {
		// A null array becomes empty, so the pager and the indicator are set to zero items instead
		// of failing.
		this.pictures = pictures == null ? new String[0] : pictures;
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < this.pictures.length; i++) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageResource(R.drawable.pic_loading_640);
			views.add(image);
			// Posting the load defers it until the view has been handed to the pager; the index
			// ties each view to its URL.
			image.post(new ViewPagerSelectRunnable(this, image, i));
		}
		viewPager.setViewItems(views, false);
		indicator.setConfig(this.pictures.length, R.drawable.common_btn_red_bg, R.drawable.common_btn_gray_fill_fillet);
	}

	/**
	 * 第 index 张图片显示到 view
	 */
	void showPicture(View view, int index) {
		// Ignores indices past the current array; for example, index 3 when only three pictures
		// are set.
		if (pictures != null && index < pictures.length) {
			ImageLoader.loadUrlWithPlaceholder(context, pictures[index], (ImageView) view, R.drawable.pic_loading_640);
		}
	}
}
