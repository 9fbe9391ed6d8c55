// Stand-in for the old Umeng social SDK's SocializeListeners (com.umeng.socialize.controller.listener),
// which no public registry serves. Only the share listener the app implements.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    private SocializeListeners() {
    }

    /** Answers a share: onStart, then onComplete with status 200 when it was shared. */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
