/*
 * Runnable that asks the activity to save its images with the SHARE_WECHAT_MERGE code when merge
 * is set, and with SHARE_WECHAT otherwise.
 */
package com.bellaria.share.activity;

class SaveWechatImagesTask implements Runnable {

    final CommunityShareSendActivity activity;

    SaveWechatImagesTask(CommunityShareSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        if (activity.merge) {
            activity.saveImages(activity. SHARE_WECHAT_MERGE);
        } else {
            activity.saveImages(activity. SHARE_WECHAT);
        }
    }

}
