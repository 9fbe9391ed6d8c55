/*
 * Shows each keyword string as one text row.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;

import java.util.List;

public class SearchBarKeyWordsAdapter extends BaseAdapterExt<String> {

	public SearchBarKeyWordsAdapter(final List<String> variables, final Activity context) {
		super(variables, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.search_bar_keyword_item, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.search_bar_keyword);
		textView.setText(getItem(position));
		return view;
	}

}
