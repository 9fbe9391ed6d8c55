/*
 * Binds GoodsBean items to list rows showing a picture, title, price and points. getView reuses
 * rows through FollowListViewHolder and loads the picture with the base adapter's showImage, using
 * the list view given to the constructor. The title is built from the trimmed article title and an
 * optional rule prefix and suffix, and the piece lengths are passed to SpannableBuilder with color
 * f43e66.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.GoodsBean;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.SpannableBuilder;

import java.util.List;

/**
 *  收藏列表adapter
 *
 */
public class FollowListAdapter extends BaseAdapterExt<GoodsBean>{

    /**
     * The list view goes to the base adapter, and getListView returns it for showImage.
     */
    public FollowListAdapter(List<GoodsBean> data, Activity context, AbsListView listView){
        super(data, context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowListViewHolder followListViewHolder;
        if (convertView == null) {
            followListViewHolder = new FollowListViewHolder();

            // Inflated against the parent so its layout params apply; attaching is left to the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.follow_goods_item, parent, false);
            followListViewHolder.image = (ImageView) convertView.findViewById(R.id.goods_image);
            followListViewHolder.title = (TextView) convertView.findViewById(R.id.goods_title);
            followListViewHolder.price = (TextView) convertView.findViewById(R.id.goods_price);
            followListViewHolder.point = (TextView) convertView.findViewById(R.id.goods_point);
            convertView.setTag(followListViewHolder);
        }else{
            followListViewHolder = (FollowListViewHolder) convertView.getTag();
        }

        GoodsBean bean = getItem(position);
        // The placeholder is set first, so a recycled row does not show the previous item's
        // picture while showImage loads.
        followListViewHolder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        showImage(bean.getPicPath(), followListViewHolder.image, getListView(), null);

        // 有前缀，有后缀
        if(!NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix()) && !NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())){
            SpannableBuilder builder = new SpannableBuilder(bean.getRulePrefix() + bean.getArticleTitle().trim() + bean.getRuleSuffix());
            builder.setBackgroundColor(context, bean.getRulePrefix().length(), bean.getArticleTitle().trim().length(), bean.getRuleSuffix().length(), R.color.f43e66);

            followListViewHolder.title.setText(builder.buildSpannable());

        // 没前缀，有后缀
        } else if(NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix())&& !NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())){
            SpannableBuilder builder = new SpannableBuilder(bean.getArticleTitle().trim() + bean.getRuleSuffix());
            builder.setLinkColor(context,  bean.getRuleSuffix().length(), bean.getArticleTitle().trim().length(), R.color.f43e66);
            followListViewHolder.title.setText(builder.buildSpannable());

            // 有前缀，没后缀
        } else if(!NullableStrings.isEmptyOrNullLiteral(bean.getRulePrefix()) && NullableStrings.isEmptyOrNullLiteral(bean.getRuleSuffix())){
            SpannableBuilder builder = new SpannableBuilder(bean.getRulePrefix()  + bean.getArticleTitle().trim());
            builder.setHighlightColor(context, bean.getRulePrefix().length(), bean.getArticleTitle().trim().length(), R.color.f43e66);
            followListViewHolder.title.setText(builder.buildSpannable());

        }else{
            // Neither part present, so only the trimmed title is shown.
            followListViewHolder.title.setText(bean.getArticleTitle().trim());
        }

        followListViewHolder.price.setText("¥" + bean.getShowPrice());
        followListViewHolder.point.setText(bean.getPoint());

        return convertView;
    }

    class FollowListViewHolder{
        ImageView image;
        TextView title;
        TextView price;
        TextView point;
    }
}
