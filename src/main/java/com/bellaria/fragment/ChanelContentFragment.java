/*
 * Channel tab of the home content. onCreate copies columnId and name from the arguments before the
 * base onCreate runs. requestDate then asks the configured domain for that column's articles with
 * request code "2170" and hands the reply to ChannelInfoCallback.
 */
package com.bellaria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.api.ApiClient;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.Map;

public class ChanelContentFragment extends BaseHomeContentFragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		
		if (null != getArguments()) {
			// getInt yields 0 when no columnId argument was given.
			columnId = getArguments().getInt("columnId");
			name = getArguments().getString("name");
		}
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void requestDate() {
		Map<String, String> map = ApiClient.getInstance().getColumnArticles(columnId, (App) getActivity().getApplication());
		ServiceFactory.createService(Config.getInstance((App) getActivity().getApplication()).getDOMAIN())
				.request("2170", ParamsEncoder.encode(map)).enqueue(new ChannelInfoCallback(this));
	}
}
