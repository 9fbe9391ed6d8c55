/*
 * Handles the social SDK's result for a direct share started by ShareSendActivity. A code of 200
 * counts as success. For Sina, Tencent, Qzone and WeChat circle, a success reports the share to
 * the server with the activity's type and id and shows a toast. Any other code only shows a toast
 * for those same four platforms. Other platforms get neither a report nor a toast.
 */
package com.bellaria.share.activity;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final ShareSendActivity activity;

    ShareResultListener(ShareSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        // Progress and the returned code go to standard output.
        System.out.println("share complete ++++++");
        System.out.println("eCode ++++++" + eCode);
        // Only exactly 200 is success; every other value, including other 2xx codes, takes the
        // failure branch.
        if (eCode == 200) {

            App app = (App) activity.getContext().getApplication();

            // The channel passed to shareGoods is "sinawb" here, "qzone" for Qzone, and empty for
            // Tencent and WeChat circle.
            if (platform.equals(SHARE_MEDIA.SINA)) {
                ApiClient.getInstance().shareGoods("sinawb", activity.type, activity.id, app);
                Toast.makeText(activity.getContext(), "新浪微博分享成功!", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                ApiClient.getInstance().shareGoods("", activity.type, activity.id, app);
                Toast.makeText(activity.getContext(), "腾讯微博分享成功!", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                ApiClient.getInstance().shareGoods("qzone", activity.type, activity.id, app);
                Toast.makeText(activity.getContext(), "QQ空间分享成功!", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ApiClient.getInstance().shareGoods("", activity.type, activity.id, app);
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
