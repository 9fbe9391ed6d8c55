/*
 * Shows a recommended-feed topic. processBiz reads the object id, title, message id, recommend
 * type and vip value from the intent, sets the title, shows the loading bar and requests page 1
 * from ApiClient. Before super.onCreate, TopicMessageHandler is set as mHandler. onNewIntent swaps
 * in the new intent and calls processBiz again, so a reused instance loads the new topic.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseSearchActivity;
import com.bellaria.api.ApiClient;

public class HomeTopicActivity extends BaseSearchActivity {
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mHandler = new TopicMessageHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processBiz();
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.home_topic);
		super.findViewById();
		mSearchBtn = (ImageView) findViewById(R.id.title_right_image);
		mSearchBtn.setTag("2");
	}

	@Override
	protected void processBiz() {
		if (null != getIntent()) {
			// A missing objId or recommendType becomes -1, and objId is then sent as the text
			// "-1".
			objId = getIntent().getIntExtra("objId", -1);
			title = getIntent().getStringExtra("title");
			msgId=getIntent().getStringExtra("msgId");
			recommendType=getIntent().getIntExtra("recommendType",-1);
			vip =getIntent().getStringExtra("vip");
		}
		setCommonTitle(title);
		showLoadingBar();
        App app = (App)getApplication();
        ApiClient.getInstance().getRecommendFeed(objId+"", 1, msgId, recommendType, vip, app);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void finish() {
		super.finish();
	}

}
