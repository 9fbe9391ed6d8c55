// Stand-in for the ImageCycleViewListener of the image cycle (banner) view library
// (com.minking.imagecycleview.home), which no public registry serves: the banner asks it to load
// each page's image and tells it about clicks.
package com.minking.imagecycleview.home;

import android.view.View;
import android.widget.ImageView;

public interface ImageCycleViewListener {

    /** Load the image at imageUrl into imageView. */
    void displayImage(String imageUrl, ImageView imageView);

    /** The page showing item (at position) was clicked. */
    void onImageClick(Object item, int position, View imageView);
}
