/*
 * Shows one area name per row in a selection list, reusing each recycled row's holder so that
 * findViewById runs only when a row is first inflated.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.bean.AreaListBean;

import java.util.List;

public class AddressSelectAreaAdapter extends BaseAdapterExt<AreaListBean.AreaBean> {
      
      public class AreaViewHolder {
            TextView  nameText;
      }
      private Activity context;

      public AddressSelectAreaAdapter(List<AreaListBean.AreaBean> items, Activity context) {
            super(items, context);
            this.context = context;
      }

      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
            AreaViewHolder viewHolder;
            // A null view means no recycled row is available, so the layout is inflated and its
            // holder is stored as the tag that the else branch reads back.
            if (view == null) {
                  viewHolder=new AreaViewHolder();
                  view=LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
                  viewHolder.nameText=(TextView) view.findViewById(R.id.item_address_select_name);
                  view.setTag(viewHolder);
            }else{
                  viewHolder=(AreaViewHolder) view.getTag();
            }
            // Reads from the base adapter's items list; a position outside that list throws
            // IndexOutOfBoundsException.
            AreaListBean.AreaBean item = items.get(i);
            viewHolder.nameText.setText(item.getAreaName());
            return view;
      }

}
