/*
 * A Glide bitmap target that resizes its ImageView to a fixed width before the bitmap is shown.
 */
package com.util.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载完后把 ImageView 设为给定宽度、按图片比例算出的高度。
 */
class SizedImageTarget extends BitmapImageViewTarget {

	final int targetWidth;

	SizedImageTarget(ImageView view, int targetWidth) {
		super(view);
		this.targetWidth = targetWidth;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		// Resizing is skipped when there is no bitmap, the bitmap width is zero (it would be
		// divided by), or no width was asked for. The bitmap is still shown below.
		if (resource != null && resource.getWidth() > 0 && targetWidth > 0) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				params.width = targetWidth;
				// Keeps the aspect ratio with integer math. For example, width 300 and a 600x400
				// bitmap give 300*400/600 = 200.
				params.height = targetWidth * resource.getHeight() / resource.getWidth();
				view.setLayoutParams(params);
			}
		}
		super.onResourceReady(resource, glideAnimation);
	}
}
