/*
 * Handles taps in the keyword suggestion list. It reads the keyword from the activity's
 * `keyWordsAdapter` through the handler, opens search results with it, and saves it to history
 * slot 0; any exception is printed.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bellaria.api.SearchHistoryStore;

class SearchKeywordClickListener implements AdapterView.OnItemClickListener
{
	final SearchHistoryHandler handler;

	SearchKeywordClickListener(SearchHistoryHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String keyword = (String) handler.activity.keyWordsAdapter.getItem(position);
		try
		{
			handler.activity.toSearch(keyword);
			new SearchHistoryStore().addHistory(keyword, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
