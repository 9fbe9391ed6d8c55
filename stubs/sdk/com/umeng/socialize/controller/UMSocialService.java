// Stand-in for the old Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which
// no public registry serves. It keeps the share text and image; directShare answers as a phone
// without the platforms' apps or accounts would: onStart, then onComplete with a status other
// than 200 (not shared), on the main thread. Nothing is sent anywhere.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    /** Status of a share that did not happen (200 means shared). */
    public static final int STATUS_NOT_SHARED = 40000;

    private final SocializeEntity entity;
    private String shareContent;
    private UMImage shareMedia;

    UMSocialService(String descriptor, RequestType type) {
        this.entity = new SocializeEntity(descriptor, type);
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMImage image) {
        this.shareMedia = image;
    }

    public void directShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, STATUS_NOT_SHARED, entity);
            }
        });
    }
}
