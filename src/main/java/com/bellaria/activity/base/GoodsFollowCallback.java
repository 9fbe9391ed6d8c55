/*
 * Receives the reply to a follow request on a goods detail screen and hands it to
 * FollowResultRunnable on the UI thread; isFollow is the state the request toggles away from.
 */
package com.bellaria.activity.base;

import com.util.image.ImageLoadListener;

class GoodsFollowCallback extends ImageLoadListener {

    final BaseGoodsDetails details;
    final boolean isFollow;

    GoodsFollowCallback(BaseGoodsDetails details, boolean isFollow) {
        this.details = details;
        this.isFollow = isFollow;
    }

    @Override
    public void onLoaded(Object obj) {
        details.context.runOnUiThread(new FollowResultRunnable(this, obj));
    }
}
