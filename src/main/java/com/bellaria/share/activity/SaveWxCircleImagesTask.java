/*
 * Runnable that asks the activity to save its images with SHARE_WXCRICLE_MERGE when merge is set,
 * and with SHARE_WXCRICLE otherwise.
 */
package com.bellaria.share.activity;

class SaveWxCircleImagesTask implements Runnable {

    final CommunityShareSendActivity activity;

    SaveWxCircleImagesTask(CommunityShareSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        if (activity.merge) {
            activity.saveImages(activity. SHARE_WXCRICLE_MERGE);
        } else {
            activity.saveImages(activity. SHARE_WXCRICLE);
        }
    }

}
