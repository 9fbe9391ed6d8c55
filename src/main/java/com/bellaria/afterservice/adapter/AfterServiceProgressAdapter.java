/*
 * Shows after-service progress entries, each row a time and a description, with the first row's
 * texts drawn in red. The list is replaced wholesale through setMlist, and each setter calls
 * notifyDataSetChanged so the list view re-reads it.
 */
package com.bellaria.afterservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;

import java.util.ArrayList;
import java.util.List;

public class AfterServiceProgressAdapter extends BaseAdapter {
	private Context context;
	private List<AfterServiceProgressBean> mlist = null;
	private String aliasCode;

	public AfterServiceProgressAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount returns 0 until setMlist supplies data; passing null to
		// setMlist would make getCount throw.
		mlist = new ArrayList<AfterServiceProgressBean>();
	}

	public void setAliasCode(String code) {
		this.aliasCode = code;
		notifyDataSetChanged();
	}

	public void setMlist(List<AfterServiceProgressBean> mlist) {
		this.mlist = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AfterServiceProgressBean data = mlist.get(position);

		// 定义布局
		View view = LayoutInflater.from(context).inflate(R.layout.afterservice_list_item, null, false);

		TextView time = (TextView) view.findViewById(R.id.time);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView awbNumTV = (TextView) view.findViewById(R.id.awb_num);

		time.setText(data.getTime());
		message.setText(data.getDesc());

		// Only the awb number view's color is set here; its text stays whatever the layout
		// defines.
		if (position == 0) {
			time.setTextColor(Color.parseColor("#ff1401"));
			message.setTextColor(Color.parseColor("#ff1401"));
			awbNumTV.setTextColor(Color.parseColor("#ff1401"));
		}

		return view;
	}

}
