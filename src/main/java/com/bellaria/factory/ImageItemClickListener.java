package com.bellaria.factory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bellaria.activity.bean.ModuleDataItem;

class ModuleViewFactory$6 implements View.OnClickListener {

	final ImageView view;
	final ModuleDataItem item;
	final Activity activity;
	final ModuleViewFactory this$0;

    ModuleViewFactory$6(ModuleViewFactory moduleViewFactory, ImageView view1, ModuleDataItem item2, Activity activity1) {
        this.this$0 = moduleViewFactory;
        view = view1;
        item = item2;
        activity = activity1;
    }

    @Override
	public void onClick(View v) {
		// 使用图片控件本身处理点击
		this$0.handleItemClick(view, item, activity);
	}
}
