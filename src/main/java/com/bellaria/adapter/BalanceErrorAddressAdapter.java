/*
 * Lists goods entries, with each row showing the entry's picture and title and a link text.
 * Tapping the link opens the entry's link URL in AddressWebViewActivity under the extra key url.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.AddressWebViewActivity;
import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;

import java.util.List;

public class BalanceErrorAddressAdapter extends BaseAdapterExt<ErrorGoodsAddressBean> {

	BalanceErrorAddressActivity activity;
	/**
	 * Passes the list view to the base adapter, which hands it back through getListView for
	 * showImage. The context must be a BalanceErrorAddressActivity, or the cast throws
	 * ClassCastException.
	 */
	public BalanceErrorAddressAdapter(List<ErrorGoodsAddressBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
		activity = (BalanceErrorAddressActivity) context;
	}

	class BalanceErrorAddressViewHolder {
		TextView titleText;
		TextView linkText;
		ImageView goodsImage;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		BalanceErrorAddressViewHolder errorHolder;
		if (view == null) {
			view = View.inflate(activity, R.layout.good_error_address, null);
			errorHolder = new BalanceErrorAddressViewHolder();
			errorHolder.titleText = (TextView) view.findViewById(R.id.good_title);
			errorHolder.linkText = (TextView) view.findViewById(R.id.link);
			errorHolder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
			view.setTag(errorHolder);
		} else {
			errorHolder = (BalanceErrorAddressViewHolder) view.getTag();
		}
		// The image is requested on every bind, recycled rows included, using the list view passed
		// at construction.
		showImage(items.get(position).getPic(), errorHolder.goodsImage, getListView(), null);
		errorHolder.titleText.setText(items.get(position).getTitle());
		// The listener is replaced on each bind and captures the final position, so a recycled row
		// opens the link of the entry it now shows.
		errorHolder.linkText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressWebViewActivity.class);
				// items.get(position) is read when the link is tapped, so it sees the list as it is
				// then, and it fails if the list has shrunk since the bind.
				intent.putExtra("url", items.get(position).getLink());
				activity.startActivity(intent);
			}
		});
		return view;
	}

}
