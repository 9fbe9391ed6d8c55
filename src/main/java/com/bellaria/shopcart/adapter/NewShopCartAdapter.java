/*
 * List adapter that turns each ActivityItem into a cart row by asking the item to build its own
 * view. One NormalItemHolder is created per new row and stored on the view as its tag, so a
 * recycled row hands that same holder back to the item that is being drawn.
 */
package com.bellaria.shopcart.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import coffee.frame.adapter.BaseAdapterExt;

import com.bellaria.shopcart.bean.ActivityItem;
import com.bellaria.shopcart.holder.ItemHolder;
import com.bellaria.shopcart.holder.normal.NormalItemHolder;

import java.util.List;

public class NewShopCartAdapter extends BaseAdapterExt<ActivityItem> {

    public NewShopCartAdapter(List<ActivityItem> items, Activity context,
                              ViewGroup listView) {
        super(items, context, listView);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityItem item = (ActivityItem) getItem(position);

        ItemHolder holder;
        // Every row is built by the item at this position, so a recycled row never keeps what the
        // item that first created it produced.
        if (convertView == null) {
            System.out.println(1);
            // Every position gets a NormalItemHolder whatever the item's subtype, because the item
            // code casts the holder to that class.
            holder = new NormalItemHolder();

            convertView = item.getItemView(holder, context, parent);
        } else {
            System.out.println(2);
            // The tag is the holder that getItemView stored on the view.
            holder = (ItemHolder) convertView.getTag();
            convertView = item.getItemView(holder, context, parent);

        }


        return convertView;
    }

}
