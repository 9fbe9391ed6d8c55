/*
 * Binds flash-sale items to rows of a list. Each call to getView either reuses a row or inflates a
 * new one, and caches the row's child views in a SeckillViewHolder stored as the row's tag. It
 * then fills the title, prices, countdown text, action button and overlays from one SeckillBean.
 * The bean's state code decides the button text, colours, background and overlays, and differTime
 * feeds the countdown text through CountdownFormatter. The list recycles rows, so any view a
 * branch does not set keeps what the previous item left on it.
 */
package com.bellaria.seckill.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.seckill.bean.SeckillListBean.SeckillBean;
import com.bellaria.order.timeformat.CountdownFormatter;

import java.util.List;

/**
 * 秒杀页ListView adapter
 */
public class SeckillAdapter extends BaseAdapterExt<SeckillBean> {

	/**
	 * Rebuilt in the in-progress, ended and sold-out branches. One instance is shared by the whole
	 * adapter, so it holds only the span made for the last row bound.
	 */
	private SpannableString mSpanStr1;


	public SeckillAdapter(List<SeckillBean> list, Activity activity, ViewGroup listView) {
		super(list, activity, listView);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SeckillViewHolder mHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and each
		// child is looked up once. The holder saved with setTag lets later reuses skip
		// findViewById.
		if (convertView == null) {
			mHolder = new SeckillViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.seckill_item, null);
			mHolder.imgPic = (ImageView) convertView.findViewById(R.id.seckill_img);
			mHolder.tvTitle = (TextView) convertView.findViewById(R.id.seckill_title);
			mHolder.tvPrice = (TextView) convertView.findViewById(R.id.seckill_price);
			mHolder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.seckill_original_privce);
			mHolder.tvTime = (TextView) convertView.findViewById(R.id.seckill_time_text);
			mHolder.imgLayer = (ImageView) convertView.findViewById(R.id.seckill_layer);
			mHolder.tvButton = (TextView) convertView.findViewById(R.id.seckill_item_btn);
			mHolder.imgSoldOut = (ImageView) convertView.findViewById(R.id.seckill_selledover);
			convertView.setTag(mHolder);
		} else {
			mHolder = (SeckillViewHolder) convertView.getTag();
		}
		SeckillBean bean = getItem(position);
		mHolder.tvTitle.setText(bean.getTitle());
		mHolder.tvPrice.setText("¥" + bean.getLimitBuyPrice());// 价格
		// setPaintFlags replaces all of the view's paint flags with the strike-through flag, and
		// this runs on every bind, so the original price always shows crossed out.
		mHolder.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 划线
		mHolder.tvOriginalPrice.setText("¥" + bean.getMarketPrice());// 原价

		// A zero differTime hides the countdown label but keeps its space in the layout. The ended
		// branch below makes it visible again, so ended rows always show it.
		if (0 == bean.getDifferTime()) {
			mHolder.tvTime.setVisibility(View.INVISIBLE);
		} else
			mHolder.tvTime.setVisibility(View.VISIBLE);
		// A state outside 0, 1, -1 and 2 matches no branch, so the button, overlay and sold-out
		// badge keep whatever the recycled row last showed.
		if (bean.getState() == 0) {
			// 0进行中，1未开始，-1已结束，2已售罄
			mHolder.tvButton.setText("立即秒杀");
			mHolder.tvButton.setTextColor(Color.WHITE);
			mHolder.tvButton.setBackgroundResource(R.drawable.btn_secenable);
			mHolder.tvButton.setPadding(20, 10, 20, 10);
			// The in-progress countdown is the bare formatted time, while the not-started branch
			// puts a label in front of it.
			String content = CountdownFormatter.format(bean.getDifferTime());
			mHolder.imgLayer.setVisibility(View.GONE);
			mHolder.imgSoldOut.setVisibility(View.GONE);
			this.mSpanStr1 = new SpannableString(content);
			this.mSpanStr1.setSpan(new ForegroundColorSpan(Color.RED), 3, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			mHolder.tvTime.setText(content);
		} else if (bean.getState() == 1) {
			mHolder.imgLayer.setVisibility(View.GONE);
			mHolder.tvButton.setTextColor(context.getResources().getColor(R.color.login_button_unpressed));
			mHolder.tvButton.setText("尚未开始");
			
			mHolder.imgSoldOut.setVisibility(View.GONE);
			mHolder.tvButton.setBackgroundResource(R.drawable.btn_secend);
			mHolder.tvButton.setPadding(20, 10, 20, 10);
			mHolder.tvTime.setText("距开始：" + CountdownFormatter.format(bean.getDifferTime()));
		} else if (bean.getState() == -1) {
			mHolder.imgSoldOut.setVisibility(View.GONE);
			mHolder.tvButton.setBackgroundResource(0);
			mHolder.tvTime.setVisibility(View.VISIBLE);
			mHolder.tvButton.setTextColor(context.getResources().getColor(R.color.login_button_unpressed));
			mHolder.tvButton.setText("秒杀结束");
			mHolder.tvButton.setBackgroundResource(R.drawable.btn_secend);
			mHolder.tvButton.setPadding(20, 10, 20, 10);
			// Only the ended branch shows the overlay layer, with the ended image; the other three
			// branches hide it.
			mHolder.imgLayer.setVisibility(View.VISIBLE);
			mHolder.imgLayer.setImageResource(R.drawable.seckill_end);
			this.mSpanStr1 = new SpannableString("00时00分00秒");
			this.mSpanStr1.setSpan(new ForegroundColorSpan(Color.GRAY), 3, "00时00分00秒".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Ended rows show a fixed all-zero countdown instead of formatting differTime.
			mHolder.tvTime.setText("00时00分00秒");
		} else if (bean.getState() == 2) {
			// Only sold-out rows show the sold-out badge; the in-progress, not-started and ended
			// branches hide it.
			mHolder.imgSoldOut.setVisibility(View.VISIBLE);
			mHolder.tvButton.setText("已经售罄");
			mHolder.tvButton.setTextColor(context.getResources().getColor(R.color.login_button_unpressed));
			mHolder.tvButton.setBackgroundResource(R.drawable.btn_secend);
			mHolder.tvButton.setPadding(20, 10, 20, 10);
			String content = CountdownFormatter.format(bean.getDifferTime());
			mHolder.imgLayer.setVisibility(View.GONE);
			this.mSpanStr1 = new SpannableString(content);
			this.mSpanStr1.setSpan(new ForegroundColorSpan(Color.RED), 3, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mHolder.tvTime.setText(content);
		}

		// The placeholder is set first so that a recycled row does not keep showing the previous
		// item's picture while the new one loads.
		mHolder.imgPic.setImageResource(coffee.lib.R.drawable.pic_loading_150);
		// The thumbnail is preferred. The full picture is used only when the thumbnail is null or
		// blank after trimming, and when both are missing the placeholder stays. For example,
		// picThumb "  " with pic "a.jpg" loads a.jpg.
		if (bean.getPicThumb() != null && !"".equals(bean.getPicThumb().trim())) {
			showImage(bean.getPicThumb(), mHolder.imgPic, getListView(), null);
		} else if (bean.getPic() != null && !"".equals(bean.getPic().trim())) {
			showImage(bean.getPic(), mHolder.imgPic, getListView(), null);
		} else {
			mHolder.imgPic.setImageResource(coffee.lib.R.drawable.pic_loading_150);

		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, created once per inflated row and picked up again through the
	 * row's tag.
	 */
	class SeckillViewHolder {

		ImageView imgPic;// 商品图片
		TextView tvTitle;// 商品标题
		TextView tvPrice;// 优惠价
		TextView tvOriginalPrice;// 原价
		TextView tvTime;//时间显示
		TextView tvButton;// 立即秒杀、尚未开始、秒杀结束、已经售罄的显示
		ImageView imgSoldOut;// 已经售罄的显示
		ImageView imgLayer;// 遮掩层，用于已结束时的状态显现

	}

}
