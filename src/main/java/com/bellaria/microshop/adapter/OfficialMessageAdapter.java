/*
 * Renders official messages in one of three row layouts chosen by each message's numeric type, and
 * routes taps to the matching screen. getView inflates offical_message_list_item on first use and
 * caches its views in an OfficialMessageViewHolder. It then hides all three sub-layouts and shows
 * only the one for the type: 0 is a picture-and-title card that opens
 * OfficialMessageMaterialWebActivity, 1 is plain text, and 2 is a picture that opens
 * MessageImageViewActivity. Both picture views are resized by setLayoutParams to the screen width
 * less 50dp at a 9:5 ratio, images are fetched through ImageLoader, and the send time is set for
 * every type.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.microshop.activity.MessageImageViewActivity;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.microshop.activity.OfficialMessageMaterialWebActivity;
import com.bellaria.microshop.bean.OfficialMessageListBean;
import com.util.image.ImageLoader;

import java.util.ArrayList;

public class OfficialMessageAdapter extends BaseAdapterExt<OfficialMessageListBean> {

	/**
	 * Typed as OfficialAndSystemMessageActivity so the material click handler can read its
	 * mShopId.
	 */
	OfficialAndSystemMessageActivity context;

	public OfficialMessageAdapter(Activity context, ArrayList<OfficialMessageListBean> items, AbsListView listView) {
		super(items, context, listView);
		// The cast throws ClassCastException if any other Activity is passed in.
		this.context = (OfficialAndSystemMessageActivity) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfficialMessageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OfficialMessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.offical_message_list_item, parent, false);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.offical_message_list_item_time);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.offical_message_list_item_imageLayout);
			viewHolder.messageText = (TextView) convertView.findViewById(R.id.offical_message_list_item_text);
			viewHolder.graphicImage = (ImageView) convertView.findViewById(R.id.offical_message_list_item_graphicImg);
			viewHolder.graphicText = (TextView) convertView.findViewById(R.id.offical_message_list_item_graphicTex);
			viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.official_message_list_item_ImageLayout);
			viewHolder.textLayout = (LinearLayout) convertView.findViewById(R.id.offical_message_list_item_textLayout);
			viewHolder.graphicLayout = (RelativeLayout) convertView.findViewById(R.id.offical_message_list_item_graphicLayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OfficialMessageViewHolder) convertView.getTag();
		}

		final OfficialMessageListBean item = getItem(position);
		// All three layouts are hidden first because a recycled row may still show the layout of
		// its previous message type.
		viewHolder.graphicLayout.setVisibility(View.GONE);
		viewHolder.textLayout.setVisibility(View.GONE);
		viewHolder.imageLayout.setVisibility(View.GONE);

		setLayoutParams(viewHolder.imageView);
		setLayoutParams(viewHolder.graphicImage);
		// messageType is a string parsed here; a value that is not an integer throws
		// NumberFormatException, and a number other than 0, 1 or 2 leaves all three layouts hidden
		// so only the time remains.
		switch (Integer.valueOf(item.getMessageType())) {
		case 0:
			viewHolder.graphicLayout.setVisibility(View.VISIBLE);
			setImg(item.getImgUrl(), viewHolder.graphicImage);
			viewHolder.graphicText.setText(item.getMessageTitle());
			viewHolder.graphicLayout.setOnClickListener(new View.OnClickListener() {//打开素材网页
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, OfficialMessageMaterialWebActivity.class);
					intent.putExtra("title", item.getMessageTitle());
					intent.putExtra("url", item.getMaterialUrl());
					intent.putExtra("shop", context.mShopId);

					// The share extras are added only when non-empty, so the web screen finds them
					// absent rather than blank.
					if (item.getShareImgUrl() != null && !"".equals(item.getShareImgUrl())) {//分享的图片
						intent.putExtra("shareImgUrl", item.getShareImgUrl());
					}
					if (item.getShareSubTitle() != null && !"".equals(item.getShareSubTitle())) {//分享的副标题
						intent.putExtra("shareSubTitle", item.getShareSubTitle());
					}
					context.startActivity(intent);
				}
			});
			break;
		case 1:
			viewHolder.textLayout.setVisibility(View.VISIBLE);
			viewHolder.messageText.setText(item.getMessageText());
			break;
		case 2:
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			setImg(item.getImgUrl(), viewHolder.imageView);
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//查看大图
					Intent intent = new Intent(context, MessageImageViewActivity.class);
					intent.putExtra("imageUrl", item.getImgUrl());
					context.startActivity(intent);

				}
			});
			break;
		}

		viewHolder.timeText.setText(item.getSendTime());

		return convertView;
	}

	private void setImg(String url, ImageView imageView) {
		ImageLoader.loadEncodedUrl(context, url, imageView);
	}

	/**
	 * Sizes a view to the full screen width minus 50dp, with a height of five ninths of that
	 * width. Example: a 1080px wide screen at density 3 gives padding (int)(150 + 0.5) = 150,
	 * width 930 and height (int)(930 / 9.0 * 5) = 516.
	 */
	private void setLayoutParams(View view) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		int paddingValue = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);//50dp换算成像素
		int width = outMetrics.widthPixels - paddingValue;//获取imageView的宽度
		int height = (int) (width / 9.0 * 5);//获取imageView的高度
		// Editing and reassigning the existing params keeps the parent's layout-param type; it
		// relies on the view already having params, which a child inside an inflated layout has.
		ViewGroup.LayoutParams ll = view.getLayoutParams();
		ll.width = width;
		ll.height = height;
		view.setLayoutParams(ll);
	}

	private class OfficialMessageViewHolder {
		TextView timeText;
		TextView messageText;
		TextView graphicText;
		ImageView imageView;
		ImageView graphicImage;
		LinearLayout imageLayout;
		LinearLayout textLayout;
		RelativeLayout graphicLayout;

	}
}
