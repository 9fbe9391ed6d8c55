/*
 * Opens the goods details screen for one product in a shared raw list, then sends a channel-ad
 * analytics event titled with the module's full title. The list is raw-typed, so every read casts
 * the entry to ProductInfo. This left listener reads entry goodsIndex, while
 * RightGoodsClickListener reads goodsIndex + 1, so a pair built with the same index covers two
 * neighbouring entries.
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

class LeftGoodsClickListener implements View.OnClickListener {

	final ModuleViewFactory factory;
	/**
	 * Raw list whose non-null entries are cast to ProductInfo on every read.
	 */
	final ArrayList goodsList;
	final int goodsIndex;
	final Activity activity;
	final ModuleDataItem moduleDataItem;

    LeftGoodsClickListener(ModuleViewFactory moduleViewFactory, ArrayList goodsList, int goodsIndex, Activity activity, ModuleDataItem moduleDataItem) {
        this.factory = moduleViewFactory;
        this.goodsList = goodsList;
        this.goodsIndex = goodsIndex;
        this.activity = activity;
        this.moduleDataItem = moduleDataItem;
    }

    @Override
	public void onClick(View v) {
		// The tap does nothing unless the entry is non-null and its id is both non-null and
		// non-empty; only then is the id turned into an Integer for the intent.
		if (goodsList.get(goodsIndex)!= null 
				&& ((ProductInfo)goodsList.get(goodsIndex)).getId()!= null 
				&& !"".equals(((ProductInfo)goodsList.get(goodsIndex)).getId())) {
			Intent mIntent = new Intent();
			mIntent.putExtra("", Integer.valueOf((((ProductInfo)goodsList.get(goodsIndex)).getId())));
			mIntent.putExtra("imgUrl", ((ProductInfo)goodsList.get(goodsIndex)).getImage());
			mIntent.setClass(activity, GoodsDetailsActivity.class);
			activity.startActivity(mIntent);
			// 统计频道AD点击
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", moduleDataItem.getFullTitle());
			// Inside ChannelActivity the event is ChannelAD; from any other activity it is
			// Home_ChannelAD.
			if(activity instanceof ChannelActivity){
				MobclickAgent.onEvent(activity, "ChannelAD", map);
			}else {
				MobclickAgent.onEvent(activity, "Home_ChannelAD", map);
			}
		}
	}
}
