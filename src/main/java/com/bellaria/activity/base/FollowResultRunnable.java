/*
 * Handles, on the UI thread, the server reply to a follow or unfollow request for a goods item. It
 * updates the stored attention flag and the follow view, and shows a toast.
 */
package com.bellaria.activity.base;

import com.umeng.analytics.MobclickAgent;
import com.util.file.JsonParser2;
import com.util.framework.DialogUtil;
import com.util.log.ErrorCodes;

import java.util.HashMap;

class FollowResultRunnable implements Runnable {

    final GoodsFollowCallback owner;
    final Object result;

    FollowResultRunnable(GoodsFollowCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        // A null or empty reply counts as a network failure ("request failed, check the network")
        // and changes nothing.
        if (result == null || result.equals("")) {
            DialogUtil.showToast("请求失败，请检查网络");
            return;
        }

        // The "ret" code is turned into a string; if extractField returns null this gives "null",
        // which lands in the error branch.
        String ret = "" + JsonParser2.extractField("" + result, "ret");

        if ("1000".equals(ret)) {
            // On success the flag becomes the opposite of the state the request started from:
            // isFollow true gives "0", and false gives "1".
            owner.details.detail.setIsAttention(!owner.isFollow ? "1" : "0");
            owner.details.updateFollowView();
            if ("1".equals(owner.details.detail.getIsAttention())) {
                DialogUtil.showToast("关注成功");
                HashMap<String, String> map = new HashMap<>();
                // A new follow is logged as an analytics event, titled with the item's category
                // path.
                map.put("title", owner.details.detail.getColumnTreePathString());
                MobclickAgent.onEvent(owner.details.context, "CommodityDetailsCollection", map);
            } else {
                DialogUtil.showToast("取消关注成功");
            }
        } else {
            DialogUtil.showToast(ErrorCodes.messageFor(ret) + ret);
            // Code 1601 also marks the item as followed, after the error toast.
            if ("1601".equals(ret)) {
                owner.details.detail.setIsAttention("1");
                owner.details.updateFollowView();
            }
        }
    }
}
