// Stand-in for the old Umeng social SDK's UMImage (com.umeng.socialize.media), which no public
// registry serves: the image of a share, from a drawable resource or an image url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;
    private final String url;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }
}
