/*
 * Lists add-price gift items for NewGoodsPresentActivity, each with a title, price, picture and
 * check icon. Selection is single and lives in the activity's selectedId: this adapter reads it on
 * each bind, changes it through setArticleSelected, then redraws every row. When condition is
 * false the check does not select anything. Instead it shows toasts explaining why, based on the
 * activity's activityItem and cartItem.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.NewGoodsPresentActivity;
import com.bellaria.shopcart.bean.PresentItem;

import java.util.List;

public class NewGoodsAddPriceBuyAdapter extends BaseAdapterExt<PresentItem> {
    NewGoodsPresentActivity mActivity;
    /**
     * Fixed at construction: true lets the check icon toggle selection, and false turns taps into
     * explanatory toasts.
     */
    boolean condition;

    public NewGoodsAddPriceBuyAdapter(List<PresentItem> variables, Activity context, String campId, AbsListView list,boolean condition) {
        super(variables, context);
        // The cast requires the passed activity to be a NewGoodsPresentActivity.
        this.mActivity = (NewGoodsPresentActivity) context;
        this.condition = condition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewGoodsAddPriceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.goods_add_price_gift, null);
            holder = new NewGoodsAddPriceViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.gift_content);
            holder.addPrice = (TextView) convertView.findViewById(R.id.gift_addprice);
            holder.check = (ImageView) convertView.findViewById(R.id.gift_check);
            holder.image = (ImageView) convertView.findViewById(R.id.gift_image);
            convertView.setTag(holder);
        } else {
            holder = (NewGoodsAddPriceViewHolder) convertView.getTag();
        }
        final PresentItem item = getItem(position);
        holder.check.setVisibility(View.VISIBLE);
        holder.addPrice.setText("¥" + item.getPrice());
        // Reset to unselected first because a recycled row may still show the select icon of
        // another item.
        holder.check.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
        // Ids are compared as strings, so item id 42 matches a selectedId of "42".
        if ((item.getId() + "").equals(mActivity.selectedId)) {
            holder.check.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
        }

        holder.content.setText(item.getTitle());

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(condition){
                    // Tapping an unselected item selects it and replaces any other selection,
                    // while tapping the selected one clears it with null.
                    if (!(item.getId() + "").equals(mActivity.selectedId)) {
                        mActivity.setArticleSelected(item.getId() + "");
                    } else {
                        mActivity.setArticleSelected(null);
                    }
                    // Redraws every row so both the old and the new check icons update.
                    notifyDataSetChanged();
                }else{

                    // Both checks run, so two toasts can appear: state 0 gives "activity
                    // conditions not met" and isSelect 0 gives "please select the main item".
                    if (null!=mActivity.activityItem&&mActivity.activityItem.getState()==0){
                        Toast.makeText(mActivity,"没有满足活动条件！",Toast.LENGTH_SHORT).show();
                    }
                    if (null!=mActivity.cartItem&&mActivity.cartItem.getIsSelect()==0){
                        Toast.makeText(mActivity,"请选择主商品！",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("proId", item.getId());
                intent.putExtra("imgUrl", item.getImage());
                intent.setClass(context, GoodsDetailsActivity.class);
                // Opens the detail screen through the activity's startActivityDonotSingleTop
                // rather than a plain startActivity.
                mActivity.startActivityDonotSingleTop(intent);
            }
        });

        // Ties the bound item to the check view's tag.
        holder.check.setTag(item);
        showImage(item.getImage(), holder.image, getListView(), null);
        return convertView;
    }

    private class NewGoodsAddPriceViewHolder {
        ImageView image;
        TextView content;
        TextView addPrice;
        ImageView check;
    }
}
