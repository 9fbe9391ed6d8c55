/*
 * Sends a tap on a module view to the factory's handleItemClick, with the stored item and
 * activity.
 */
package com.bellaria.factory;

import android.app.Activity;
import android.view.View;

import com.bellaria.activity.bean.ModuleDataItem;

class ModuleItemClickListener implements View.OnClickListener {

	final ModuleDataItem item;
	final Activity activity;
	final ModuleViewFactory factory;

    ModuleItemClickListener(ModuleViewFactory moduleViewFactory, ModuleDataItem item, Activity activity) {
        this.factory = moduleViewFactory;
        this.item = item;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		// Passes the view that was actually tapped, unlike ImageItemClickListener, which passes
		// its stored image.
		factory.handleItemClick(v, item, activity);
	}
}
