/*
 * Connects the banner carousel's callbacks to the home content fragment. A clicked item is cast to
 * an advert bean and passed with its view to the fragment's viewPagerOnClick. Each banner image is
 * loaded from its URL with the fragment's activity, showing the loading placeholder until it
 * arrives.
 */
package com.bellaria.fragment;

import android.view.View;
import android.widget.ImageView;

import com.minking.imagecycleview.home.ImageCycleViewListener;
import com.pinzhi.bshm.R;
import com.bellaria.bean.AdvListBean;
import com.util.image.ImageLoader;

class BannerImageListener implements ImageCycleViewListener {
    final BaseHomeContentFragment fragment;

    BannerImageListener(BaseHomeContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageClick(Object item, int position, View view) {
        // Carousel items must be advert beans; any other type throws ClassCastException here.
        AdvListBean.AdvPlaceBean.AdvBean adv = (AdvListBean.AdvPlaceBean.AdvBean)item;
        this.onAdvClick(adv, position, view);
    }

    public void onAdvClick(AdvListBean.AdvPlaceBean.AdvBean adv, int position, View view) {
        this.fragment.viewPagerOnClick(adv, view);
    }

    public void displayImage(String imageUrl, ImageView imageView) {
        ImageLoader.loadEncodedUrlWithPlaceholder(this.fragment.activity, imageUrl, imageView, R.drawable.pic_loading_640);
    }
}
