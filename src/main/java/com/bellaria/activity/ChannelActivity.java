/*
 * Hosts ChanelContentFragment for the columnId given in the intent. setTitle changes the header
 * text and reports the title to Umeng analytics.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.fragment.ChanelContentFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ChannelActivity extends FragmentActivity{
	private TextView mTitle;
	private ChanelContentFragment chanelContentFragment;
	private int columnId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the extra, columnId stays 0, and 0 is still passed to the fragment.
		if(getIntent().hasExtra("columnId")){
			columnId = getIntent().getIntExtra("columnId",-1);
		}
		super.onCreate(savedInstanceState);
		initView();
	}
	/**
	 * This String overload sets the header and logs an OpenChannelPage event carrying the title.
	 * mTitle is assigned in initView, so this must not be called before initView has run.
	 */
	public void setTitle(String str){
		mTitle.setText(str);
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("title",str);
		MobclickAgent.onEvent(this, "OpenChannelPage", map);
	}

	private void initView() {
		setContentView(R.layout.channel_activity);
		mTitle = (TextView)findViewById(R.id.activity_channel_title);
		if(chanelContentFragment == null){
			chanelContentFragment = new ChanelContentFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("columnId", columnId);
			chanelContentFragment.setArguments(bundle);
		}

		if (!chanelContentFragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.activity_channel_contentview, chanelContentFragment);
			transaction.commit();
		}
	}

}
