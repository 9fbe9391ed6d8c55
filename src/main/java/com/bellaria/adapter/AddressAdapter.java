/*
 * Binds each address in the list to a row showing the name with the phone, the full address text
 * and a select icon, and opens the edit screen from the row's edit button. The row whose id
 * matches the host activity's current address gets the selected icon. getView also writes that
 * list item back into the activity's address field, so the adapter and the activity share this
 * selection state.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.pinzhi.bshm.R;
import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends BaseAdapterExt<AddressListBean.AddressBean> {

    public class AddressViewHolder {
        ImageView selectIcon;
        TextView namePhone;
        TextView addressDetail;
        LinearLayout editButton;
    }

    AddressMangerActivity context;

    public AddressAdapter(List<AddressListBean.AddressBean> items, Activity context) {
        super(items, context);
        // The cast throws ClassCastException unless the adapter is created from
        // AddressMangerActivity, whose address field getView reads and writes.
        this.context = (AddressMangerActivity) context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_address, null);
            viewHolder = new AddressViewHolder();

            viewHolder.selectIcon = (ImageView) view.findViewById(R.id.item_address_select);
            viewHolder.namePhone = (TextView) view.findViewById(R.id.item_address_name_phone);
            viewHolder.addressDetail = (TextView) view
                    .findViewById(R.id.item_address_address_detail);
            viewHolder.editButton = (LinearLayout) view.findViewById(R.id.item_address_edit);
            view.setTag(viewHolder);

        } else {
            viewHolder = (AddressViewHolder) view.getTag();
        }
        // The icon is reset to unselected first because a recycled row keeps its last icon. When
        // the activity has no address yet, every row stays unselected.
        viewHolder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
        final AddressListBean.AddressBean item = getItem(position);
        if (context.address != null) {
            if (context.address.id == item.id) {
                // Swapping in the list's own object keeps the activity's selection pointing at the
                // freshly loaded entry with the same id.
                context.address = item;
                viewHolder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
            } else {
                viewHolder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
            }
        }

        // A new listener is set on every bind, so a recycled row opens the item it shows now and
        // not the one it was first created for.
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("address", item);
                intent.setClass(context, AddressEditActivity.class);
                context.startActivity(intent);
            }
        });
        viewHolder.namePhone.setText(item.acceptName + "  " + item.getMobilePhone());
        viewHolder.addressDetail
                .setText(item.province + item.city + item.area + item.address);
        return view;
    }

}
