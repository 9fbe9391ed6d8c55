/*
 * Shows the keywords of each search history entry as one text row.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;
import coffee.lib.R;

import com.bellaria.bean.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapterExt<SearchHistoryBean> {

	public SearchHistoryAdapter(final List<SearchHistoryBean> variables, final Activity context) {
		super(variables, context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout comes from coffee.lib.R, not the app's R, and a new row is inflated on each
		// call without recycling.
		View view = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.history_keywords);
		textView.setText(getItem(position).getKeywords());
		return view;
	}

}
