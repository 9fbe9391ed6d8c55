package com.bellaria.factory;

import android.app.Activity;
import android.view.View;

import com.bellaria.activity.bean.ModuleDataItem;

class ModuleViewFactory$5 implements View.OnClickListener {

	final ModuleDataItem item;
	final Activity activity;
	final ModuleViewFactory this$0;

    ModuleViewFactory$5(ModuleViewFactory moduleViewFactory, ModuleDataItem item2, Activity activity1) {
        this.this$0 = moduleViewFactory;
        item = item2;
        activity = activity1;
    }

    @Override
	public void onClick(View v) {
		this$0.handleItemClick(v, item, activity);
	}
}
