/*
 * Connects the banner carousel's callbacks to the owning ModuleViewFactory. A tapped banner's data
 * object is cast to ModuleDataItem and passed, with its view and this activity, to the factory's
 * item click handler. Banner images load through ImageLoader with a fixed placeholder drawable.
 */
package com.bellaria.factory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.minking.imagecycleview.home.ImageCycleViewListener;
import com.pinzhi.bshm.R;
import com.bellaria.activity.bean.ModuleDataItem;
import com.util.image.ImageLoader;

// 焦点图轮播的监听
class BannerImageListener implements ImageCycleViewListener {
	final Activity activity;
	final ModuleViewFactory owner;

    BannerImageListener(ModuleViewFactory owner, Activity activity){
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * The carousel hands its item over as Object, so an item that is not a ModuleDataItem throws
     * ClassCastException in the cast below.
     */
    @Override
    public void onImageClick(Object obj, int position, View imageView) {
		// 处理焦点图点击的事件
		handleClick((ModuleDataItem) obj, position, imageView);
	}

	/**
	 * 处理焦点图的点击事件
	 * 
	 * @param item
	 *            模块
	 * @param position
	 *            viewPage子view的位置
	 * @param imageView
	 */
	public void handleClick(ModuleDataItem item, int position, View imageView) {
		owner.handleItemClick(imageView, item, activity);
	}

	@Override
	public void displayImage(String imageUrl, ImageView imageView) {
		ImageLoader.loadEncodedUrlWithPlaceholder(activity, imageUrl, imageView, R.drawable.default_750_870);
	}
}
