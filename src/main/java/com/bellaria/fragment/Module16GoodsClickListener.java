/*
 * Opens the goods details screen for a Module16 entry and then records a channel-ad event. The
 * listener reaches the host through the callback's fragment. It uses the fragment's activity as
 * the intent's context and for the analytics call, and it starts the screen from the fragment.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.view.View;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.bean.Module16ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class Module16GoodsClickListener implements View.OnClickListener {
    /**
     * Its fragment's activity field is the context for the intent and the event, so that field
     * must be non-null when a tap arrives.
     */
    final Module16ListCallback callback;
    final Module16ListBean.Module16Bean bean;
    final String title;

    Module16GoodsClickListener(Module16ListCallback callback, Module16ListBean.Module16Bean bean, String title) {
        this.callback = callback;
        this.bean = bean;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // No login check is made here, unlike the seckill items. The analytics title is the module
        // title captured when the click listener was created.
        intent.putExtra("proId", bean.getId());
        // The entry's id goes out under proId, which is the same key the seckill listener uses.
        intent.setClass(callback.fragment.activity, GoodsDetailsActivity.class);
        callback.fragment.startActivity(intent);
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        // ChannelAD is recorded when the fragment's activity is a ChannelActivity, and
        // Home_ChannelAD otherwise.
        if (callback.fragment.activity instanceof ChannelActivity) {
            MobclickAgent.onEvent(callback.fragment.activity, "ChannelAD", map);
        } else {
            MobclickAgent.onEvent(callback.fragment.activity, "Home_ChannelAD", map);
        }
    }
}
