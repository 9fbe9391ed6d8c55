/*
 * Shows the launch ad. processBiz loads the image of the "item" extra chosen by the splash, shows
 * the starting count of 3, and posts a delayed message to the SplashAdHandler that was set up
 * before super.onCreate.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AdvListBean;
import com.util.image.ImageRequest;

/**
 * 启动广告：显示广告图片（extra item，启动页已预加载）和秒数倒计时，倒计时结束后关闭，露出主界面
 */
public class SplashAdActivity extends BaseActivity {

	/**
	 * 剩余秒数
	 */
	int countDown = 3;
	TextView mTextCountDown;
	ImageView mImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new SplashAdHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_splash_ad);
		mImg = (ImageView) findViewById(R.id.activity_splash_ad_image);
		mTextCountDown = (TextView) findViewById(R.id.activity_splash_ad_countdown);
	}

	@Override
	protected void processBiz() {
		AdvListBean.AdvPlaceBean.AdvBean item = (AdvListBean.AdvPlaceBean.AdvBean) getIntent().getSerializableExtra("item");
		// A missing item or image URL leaves the picture empty, but the countdown still runs.
		if (item != null && !isEmpty(item.getImgUrl())) {
			new ImageRequest(this, item.getImgUrl(), new SplashAdImageCallback(this)).request();
		}
		mTextCountDown.setText(countDown + "");
		// The first message is delayed 1000 ms, so the initial count stays on screen for a full
		// second.
		mHandler.sendEmptyMessageDelayed(20160330, 1000);
	}
}
