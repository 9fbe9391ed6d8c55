// Stand-in for the HomeADImageCycleView banner of the image cycle view library
// (com.minking.imagecycleview.home), which no public registry serves: the ad banner of the home
// modules, the same ViewPager of images as HomeImageCycleView.
package com.minking.imagecycleview.home;

import android.content.Context;
import android.util.AttributeSet;

public class HomeADImageCycleView extends HomeImageCycleView {

    public HomeADImageCycleView(Context context) {
        super(context);
    }

    public HomeADImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
