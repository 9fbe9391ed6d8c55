/*
 * Loads the URL from the imageUrl extra into a zoomable PhotoView and closes the screen when the
 * image is tapped.
 */
package com.bellaria.microshop.activity;

import android.view.View;

import com.photoview.PhotoView;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.image.ImageLoader;

/**
 * 查看官方消息的大图（extra imageUrl），点击关闭
 */
public class MessageImageViewActivity extends BaseActivity {

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_message_image_view);
		PhotoView image = (PhotoView) findViewById(R.id.activity_message_image_view_image);
		// If the extra is missing, null is passed straight to the loader.
		ImageLoader.loadEncodedUrl(this, getIntent().getStringExtra("imageUrl"), image);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The image is the only view registered with this listener, so any tap on it closes the
		// screen.
		finish();
	}
}
