// Stand-in for the PhotoPicker library's PhotoPreviewIntent (com.lidong.photopicker.intent), which
// no public registry serves: the Intent that starts PhotoPreviewActivity for a result. The setters
// keep the library's short names a(...). The pictures left after the preview (the user may delete
// some) come back in the result's PhotoPreviewActivity.EXTRA_RESULT ("preview_result") list.
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    /** The picture shown first. */
    public void a(int currentItem) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    /** The pictures (paths or urls). */
    public void a(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }
}
