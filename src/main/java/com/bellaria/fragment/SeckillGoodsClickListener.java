/*
 * Puts a login check in front of the goods page when a seckill entry is tapped. Context and
 * startActivity come through the callback's fragment, as in the Module16 listener. Here, though,
 * the analytics title is read from the entry itself on each tap rather than fixed when the
 * listener is built.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.view.View;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.seckill.bean.SeckillListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SeckillGoodsClickListener implements View.OnClickListener {
    final SeckillListCallback callback;
    /**
     * The entry whose article id and full title are read each time it is tapped.
     */
    final SeckillListBean.SeckillBean bean;

    SeckillGoodsClickListener(SeckillListCallback callback, SeckillListBean.SeckillBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Opening the goods page needs both a stored user info and a logged-in state. Otherwise
        // the login screen opens, and no analytics event is sent.
        if (com.bellaria.session.UserInfoPreferences.getUserInfo(callback.fragment.activity) != null && com.bellaria.session.AppPreferences.getInstance().isLoggedIn(callback.fragment.activity)) {
            Intent intent = new Intent();
            // The article id is sent as proId, the same extra key that the goods page reads
            // elsewhere.
            intent.putExtra("proId", bean.getArticleId());
            intent.setClass(callback.fragment.activity, GoodsDetailsActivity.class);
            callback.fragment.startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("title", bean.getFullTitle());
            // ChannelAD inside ChannelActivity, Home_ChannelAD from any other host.
            if (callback.fragment.activity instanceof ChannelActivity) {
                MobclickAgent.onEvent(callback.fragment.activity, "ChannelAD", map);
            } else {
                MobclickAgent.onEvent(callback.fragment.activity, "Home_ChannelAD", map);
            }
        } else {
            // The login screen is started from the fragment. Nothing here reopens the goods page
            // after login, so the user must tap the entry again.
            callback.fragment.startActivity(new Intent(callback.fragment.activity, MemberLoginActivity.class));
        }
    }
}
