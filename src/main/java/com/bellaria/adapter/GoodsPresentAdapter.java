/*
 * Shows gift articles as rows with an image and a name, where tapping the name opens the details
 * screen for that gift's id. Each call inflates a fresh row instead of reusing convertView, so no
 * holder is kept.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;

import java.util.List;

/**
 * 赠品列表的adapter
 *
 */
public class GoodsPresentAdapter extends BaseAdapterExt<ArticleBean> {

    public GoodsPresentAdapter(List<ArticleBean> datas, Activity activity) {
        super(datas, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten with a new inflation on every call, so rows never carry views
        // or listeners over from a previous position.
        convertView = LayoutInflater.from(context).inflate(R.layout.goods_gift, parent, false) ;
        TextView content = (TextView) convertView.findViewById(R.id.gift_content);
        ImageView image = (ImageView) convertView.findViewById(R.id.gift_image);
        final ArticleBean presentBean = getItem(position);
        // This showImage overload is given no list view, unlike the holder-based adapters.
        showImage(presentBean.getPresentPic(), image, null);
        content.setText(presentBean.getPresentName());
        // The listener captures the final presentBean, so each row opens the gift it was built
        // for.
        content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("", presentBean.getPresentId());
                intent.setClass(context, GoodsDetailsActivity.class);
                ((BaseActivity) context).startActivityDonotSingleTop(intent);
            }
        });
        return convertView;
    }

}
