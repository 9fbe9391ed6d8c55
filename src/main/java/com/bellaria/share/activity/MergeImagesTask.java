/*
 * Merges the activity's saved image paths into one bitmap by decoding, recompressing and stacking
 * each image onto the running result with the given merge mode. It then saves that bitmap and
 * rebuilds saveImages and files from the saved output. Each existing saved file is broadcast to
 * the media scanner. Last, it sends the activity's handler an empty message with the given what
 * code.
 */
package com.bellaria.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bellaria.util.BitmapUtil;
import com.util.image.ImageLoader;

import java.io.File;

class MergeImagesTask implements Runnable {

    final CommunityShareSendActivity activity;
    final int mergeMode;
    final int messageWhat;

    MergeImagesTask(CommunityShareSendActivity activity, int mergeMode, int messageWhat) {
        this.activity = activity;
        this.mergeMode = mergeMode;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run(){
        Bitmap bitmap = null;

        // Image 0 seeds the result, and each later index is stacked onto it. With no paths the
        // loop does not run and bitmap stays null.
        for (int i = 0; i < activity.saveImages.size(); i++) {
            if (null == bitmap) {
                bitmap = BitmapUtil.recompressBitmap(BitmapFactory
                        .decodeFile(activity.saveImages.get(0)));
            } else {
                bitmap = BitmapUtil.stackBitmaps(mergeMode, bitmap,
                        BitmapUtil.recompressBitmap(BitmapFactory
                                .decodeFile(activity.saveImages
                                        .get(i))));
            }
        }
        // The lists are cleared before saving, so the path collected into saveImages is their only
        // entry afterwards. With a null bitmap, both lists end empty.
        activity.saveImages.clear();
        activity.files.clear();
        if (null != bitmap) {
            ImageLoader.saveBitmapAndCollectPath(bitmap, activity.id+ "_meger", activity.saveImages);
        }

        for (String saveImage : activity.saveImages) {
            File saveFile = new File(saveImage);
            if (null != saveFile && saveFile.exists()) {
                activity.files.add(saveFile);
                Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile));
                activity.sendBroadcast(it);
            }
        }

        ((CommunityShareSendActivity) activity).mHandler.sendEmptyMessage(messageWhat);
    }

}
