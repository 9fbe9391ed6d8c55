/*
 * Fills each search-result row with one goods item, using a grid layout when showType is 2 and a
 * list layout for any other value. getView inflates a row and caches its child views in a
 * SearchGoodViewHolder stored as the view's tag, then reuses recycled rows through that tag.
 * setShowType switches the layout and raises resetHolder, so while that flag is set getView
 * inflates a fresh row instead of reusing one whose holder belongs to the other layout. Each bind
 * also reads the stored user info to decide whether the commission line appears.
 */
package com.bellaria.search.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.search.bean.SearchResultBean.SearchGoodBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.SpannableBuilder;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SearchGoodAdapter extends BaseAdapterExt<SearchGoodBean> {

	/**
	 * Starts at 1 and is overwritten by the constructor; only the value 2 selects the grid layout.
	 */
	private int				showType		= 1;

	private Activity		context;

	/**
	 * When true, recycled views are ignored because they may have been inflated for the previous
	 * layout.
	 */
	private boolean			resetHolder;

	public SearchGoodAdapter(Activity context,ArrayList<SearchGoodBean> list,int showType) {
		super(list, context);
		this.showType = showType;
		this.context = context;
	}

	public void setShowType(int showType) {
        this.showType = showType;
        this.resetHolder = true;
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		SearchGoodViewHolder holder = null;
		if (convertView == null || resetHolder) {
			if (showType == 2) {
				convertView = LayoutInflater.from(super.context).inflate(
						R.layout.search_activity_result_grid_item, parent, false);
			}else {
				convertView = LayoutInflater.from(super.context).inflate(
						R.layout.search_activity_result_list_item, parent, false);
			}
			holder = new SearchGoodViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.search_activity_result_image);
			holder.rightImageView = (ImageView) convertView.findViewById(R.id.search_activity_result_right_image);

			holder.nameText = (TextView) convertView.findViewById(R.id.search_activity_result_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.search_activity_result_price);
			//市场价
			holder.marketPriceText = (TextView) convertView.findViewById(R.id.search_activity_result_price2);
			//佣金
			holder.commissionText = (TextView) convertView.findViewById(R.id.search_activity_result_commission);

			convertView.setTag(holder);
		} else {
			holder = (SearchGoodViewHolder) convertView.getTag();
		}

		SearchGoodBean item = getItem(position);
		//价格
		if (item.getPrice() != null) {
			// Shows the price name and value; for example name 会员价 and value 99 give 会员价：¥99.
			// Without a price object only the currency sign is set, which still replaces text left
			// from a recycled row.
			holder.priceText.setText(item.getPrice().getName() + "："+"¥"+item.getPrice().getValue());
		}else {
			holder.priceText.setText("¥");
		}
		//市场价
		holder.marketPriceText.setText("市场价："+"¥" + item.getMarketPrice());
		// The strike-through flag is set on the TextView's own paint on every bind, so it stays on
		// for recycled rows.
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

		//佣金
		UserInfoBean bean = UserInfoPreferences.getUserInfo(context);

		// Commission shows only when user info exists, the shop type is 2, the item has a price
		// and its commission value is neither empty nor the literal null. Every other case hides
		// it.
		if (bean!=null && bean.getIsDDMShop() == 2 && item.getPrice()!=null && !NullableStrings.isEmptyOrNullLiteral(item.getPrice().getCommissionValue())) {
			// The string is parsed as a decimal, so a value such as 0.00 counts as zero and stays
			// hidden, while 1.50 shows 佣金: ¥1.50.
			if (new BigDecimal(item.getPrice().getCommissionValue()).floatValue() > 0.0f) {
				holder.commissionText.setVisibility(View.VISIBLE);
				holder.commissionText.setText("佣金: ¥"+item.getPrice().getCommissionValue());
			}else {
				// INVISIBLE rather than GONE keeps the row height the same whether or not
				// commission is shown.
				holder.commissionText.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.commissionText.setVisibility(View.INVISIBLE);
		}

		//商品名
		if (!NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && !NullableStrings.isEmptyOrNullLiteral
				(item.getRuleSuffix())) {
			// The name has four cases, chosen by which of rule prefix and rule suffix are present.
			// Each case builds the text from the present parts around the trimmed title and passes
			// the segment lengths to SpannableBuilder with the same color.
			SpannableBuilder builder = new SpannableBuilder(item.getRulePrefix()+item.getTitle().trim()+item.getRuleSuffix());
			builder.setBackgroundColor(context,item.getRulePrefix().length(),item.getTitle().trim().length(),item.getRuleSuffix().length(),R.color
					.f43e66);
			holder.nameText.setText(builder.buildSpannable());
		}else if (NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && !NullableStrings.isEmptyOrNullLiteral
				(item.getRuleSuffix())) {
			SpannableBuilder builder = new SpannableBuilder(item.getTitle().trim()+item.getRuleSuffix());
			builder.setLinkColor(context,item.getRuleSuffix().length(),item.getTitle().trim().length(),R.color.f43e66);
			holder.nameText.setText(builder.buildSpannable());
		}else if (!NullableStrings.isEmptyOrNullLiteral(item.getRulePrefix()) && NullableStrings.isEmptyOrNullLiteral
				(item.getRuleSuffix())) {
			SpannableBuilder builder = new SpannableBuilder(item.getRulePrefix()+item.getTitle().trim());
			builder.setHighlightColor(context,item.getRulePrefix().length(),item.getTitle().trim().length(),R.color.f43e66);
			holder.nameText.setText(builder.buildSpannable());
		}else {
			// With neither prefix nor suffix, the trimmed title is set as plain text.
			holder.nameText.setText(item.getTitle().trim());
		}

		ImageLoader.loadUrlPlaceholderOnly(context, item.getImgPath(), holder.imageView, coffee.lib.R.drawable.pic_loading_150);

		// Both branches set visibility explicitly because a recycled row may still show the icon
		// from an earlier item.
		if(NullableStrings.isEmptyOrNullLiteral(item.getRightIcon())) {
			holder.rightImageView.setVisibility(View.GONE);
		}
		else {
			holder.rightImageView.setVisibility(View.VISIBLE);
			ImageLoader.loadUrlPlaceholderOnly(context, item.getRightIcon(), holder.rightImageView, R.drawable.pic_loading_96);
		}
		return convertView;
	}

	public class SearchGoodViewHolder {
		public ImageView	imageView;
		public ImageView	rightImageView;
		public TextView		nameText;
		public TextView		priceText;
		public TextView		marketPriceText;
		public TextView		commissionText;
	}
}
