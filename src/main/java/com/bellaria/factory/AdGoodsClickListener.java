/*
 * Opens the detail screen for one ad-linked product when its view is clicked, then logs the click.
 * goods and index pick the product, activity starts the screen, and moduleDataItem supplies the
 * title for the analytics event. The event name depends on whether activity is a ChannelActivity.
 */
package com.bellaria.factory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.bean.ModuleDataItem;
import com.bellaria.activity.bean.ProductInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

class AdGoodsClickListener implements View.OnClickListener {

	final ModuleViewFactory factory;
	final ArrayList goods;
	final int index;
	final Activity activity;
	final ModuleDataItem moduleDataItem;

    AdGoodsClickListener(ModuleViewFactory moduleViewFactory, ArrayList goods, int index, Activity activity, ModuleDataItem moduleDataItem) {
        this.factory = moduleViewFactory;
        this.goods = goods;
        this.index = index;
        this.activity = activity;
        this.moduleDataItem = moduleDataItem;
    }

    @Override
	public void onClick(View v) {
		// goods is a raw list whose entries are cast to the imported
		// com.bellaria.activity.bean.ProductInfo. An entry of another type throws
		// ClassCastException, and an index outside the list throws IndexOutOfBoundsException. A
		// null entry or a null or empty id makes the click do nothing.
		if (goods.get(index)!= null 
				&& ((ProductInfo)goods.get(index)).getId()!= null 
				&& !"".equals(((ProductInfo)goods.get(index)).getId())) {
			Intent mIntent = new Intent();
			// Integer.valueOf throws NumberFormatException for an id that is not a decimal int,
			// such as "12a", and it does so before the screen starts or the event is logged.
			mIntent.putExtra("", Integer.valueOf((((ProductInfo)goods.get(index)).getId())));
			mIntent.putExtra("imgUrl", ((ProductInfo)goods.get(index)).getImage());
			mIntent.setClass(activity, GoodsDetailsActivity.class);
			activity.startActivity(mIntent);
			// 统计频道AD点击
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", moduleDataItem.getFullTitle());
			// The same click is counted under a different event name depending on which screen
			// hosts the ad.
			if(activity instanceof ChannelActivity){
				MobclickAgent.onEvent(activity, "ChannelAD", map);
			}else {
				MobclickAgent.onEvent(activity, "Home_ChannelAD", map);
			}
		}
	}
}
