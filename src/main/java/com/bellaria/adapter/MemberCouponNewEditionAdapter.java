/*
 * Binds a list of coupon records to list rows, inflating one row layout and keeping its child
 * views in a holder stored in the row's tag so recycled rows skip the lookups. For each row,
 * getView first picks the usable or unusable look from the usable flag. Within that look, the
 * status code picks a used or expired stamp, or futureStatus picks an about-to-expire or
 * about-to-start badge. Text fields are filled the same way in both looks, and only the last row
 * shows the footer. Tapping the use button on a coupon with status "0" either opens a goods list
 * for its rule or calls couponAllCatTip to show a tip dialog.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.CouponGoodsListActivity;
import com.bellaria.bean.MemberCouponListBean;
import com.bellaria.view.CommonDialog;

import java.util.ArrayList;

/**
 * 优惠券列表适配器
 *
 */
public class MemberCouponNewEditionAdapter extends BaseAdapter {
     Context context;
    /**
     * Held by reference as passed in; a null list counts as zero rows in getCount.
     */
    private ArrayList<MemberCouponListBean.CouponInfoBean> array;

    public MemberCouponNewEditionAdapter(Context context, ArrayList<MemberCouponListBean.CouponInfoBean> couponArray) {
        this.context = context;
        this.array = couponArray;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the layout params declared on the root of the row layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_coupon_new, null);
            // The holder is built once per inflated row; recycled rows fetch it back through
            // getTag, so findViewById runs only for new rows.
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.member_coupon_item_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.member_coupon_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.member_coupon_item_time);
            holder.valueView = (TextView) convertView.findViewById(R.id.member_coupon_item_value);
            holder.needValueView = (TextView) convertView.findViewById(R.id.member_coupon_item_needvalue);
            holder.notUseIcon = (ImageView) convertView.findViewById(R.id.item_member_coupon_not_use);
            holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.member_coupon_new_edition_adapter_footerLayout);
            holder.useButton = (TextView) convertView.findViewById(R.id.item_member_coupon_new_usebtn);
            holder.expireIcon = (ImageView) convertView.findViewById(R.id.item_member_coupon_new_expire);
            holder.leftBg = (LinearLayout) convertView.findViewById(R.id.item_member_coupon_new_leftBg);
            holder.rightBg = (LinearLayout) convertView.findViewById(R.id.item_member_coupon_new_rightBg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position stays within 0 to size minus one because getCount bounds the rows the list asks
        // for.
        final MemberCouponListBean.CouponInfoBean bean = array.get(position);
        //设置item背景色
        if ("0".equals(bean.isUsable)) {
            holder.notUseIcon.setVisibility(View.VISIBLE);
            holder.expireIcon.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.GONE);
            holder.leftBg.setBackgroundResource(0);
            holder.rightBg.setBackgroundResource(0);
            holder.leftBg.setBackgroundResource(R.drawable.coupon_left_bg_unuse);
            holder.rightBg.setBackgroundResource(R.drawable.coupon_right_bg_unuse);
            //获取 优惠券状态   <0  已使用优惠券图片
            if (Integer.valueOf(bean.status) < 0) {
                holder.notUseIcon.setBackgroundResource(R.drawable.coupon_used);
            } else {
                holder.notUseIcon.setBackgroundResource(R.drawable.coupon_expired);
            }
        } else { //可以使用的优惠券图片
            holder.notUseIcon.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.useButton.setTextColor(context.getResources().getColor(R.color.coupon_blue));
            holder.useButton.setBackgroundResource(R.drawable.coupon_btn_blue_background);
            holder.leftBg.setBackgroundResource(R.drawable.coupon_left_bg);
            holder.rightBg.setBackgroundResource(R.drawable.coupon_right_bg);
            // Every branch sets the badge visibility explicitly, so a badge left on a recycled row
            // by an earlier coupon does not linger.
            if ("2".equals(bean.futureStatus)) {//优惠券过期快到期图标
                holder.expireIcon.setBackgroundResource(R.drawable.coupon_about_expired);
                holder.expireIcon.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.futureStatus)) { //优惠券即将开始图标
                holder.expireIcon.setBackgroundResource(R.drawable.coupon_about_start);
                holder.expireIcon.setVisibility(View.VISIBLE);
            }else {
                holder.expireIcon.setVisibility(View.GONE);
            }
        }

        holder.nameView.setText(bean.name);

        holder.titleView.setText(bean.name);

        // Start and end are shown as stored, joined by a hyphen with no date formatting.
        holder.timeView.setText(bean.activeDateTime + "-" + bean.expireDateTime);

        holder.valueView.setText(bean.value);

        // A needValue of "100" becomes 满100使用 (spend 100 to use).
        holder.needValueView.setText("满" + bean.needValue + "使用");


        // The else branch resets the footer on recycled views that were once the last row.
        if (position == array.size() - 1) {
            holder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }

        // The listener is attached only when status equals "0". A coupon with a null rule id
        // ignores the tap.
        if (bean.status.equals("0")) {
            holder.useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是不是全品类优惠券
                    if (bean.ruleId != null) {
                        // When allCat is "0", the goods list opens with the rule id, a summary and
                        // the coupon name as title. For example, needValue 100 and value 10 give
                        // 买满¥100,用券立减¥10. When allCat is "1", the tip dialog is shown instead, and
                        // any other value does nothing.
                        if ("0".equals(bean.allCat)) {
                            Intent intent = new Intent(context, CouponGoodsListActivity.class);
                            intent.putExtra("ruleId", bean.ruleId);
                            intent.putExtra("couponContent", "买满¥" + bean.needValue + ",用券立减¥" + bean.value);
                            intent.putExtra("title", bean.name);
                            context.startActivity(intent);
                        } else if("1".equals(bean.allCat)){ //全品类优惠券
                            //显示全品类优惠券 dialog
                            couponAllCatTip();
                        }

                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 全品类优惠券说明
     */
    final void couponAllCatTip() {
        // Builds a one-button tip dialog whose right button's listener is given this adapter, and
        // marks the dialog as not cancelable, so that button is the intended way to close it.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setMessage("全品类优惠券可以购买商城所有商品哦！");
        builder.setRightButton("我知道了", new DismissCouponDialogListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }
    /**
     * Holds the child views of one inflated row. getView assigns every field at inflation time and
     * reads them back for recycled rows.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView titleView;
        public TextView valueView;
        RelativeLayout footerLayout;
        public TextView needValueView;
        public TextView timeView;
        public TextView useButton;
        ImageView notUseIcon;
        ImageView expireIcon;
        public LinearLayout leftBg;
        public LinearLayout rightBg;
    }
}
