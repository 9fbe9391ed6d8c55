/*
 * Forwards a tap on a module image to the factory's shared handleItemClick, together with the
 * module item and activity captured when the listener was built.
 */
package com.bellaria.factory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bellaria.activity.bean.ModuleDataItem;

class ImageItemClickListener implements View.OnClickListener {

	/**
	 * Passed to the factory on click in place of the view that received the tap.
	 */
	final ImageView view;
	final ModuleDataItem item;
	final Activity activity;
	final ModuleViewFactory factory;

    ImageItemClickListener(ModuleViewFactory moduleViewFactory, ImageView view, ModuleDataItem item, Activity activity) {
        this.factory = moduleViewFactory;
        this.view = view;
        this.item = item;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		// 使用图片控件本身处理点击
		factory.handleItemClick(view, item, activity);
	}
}
