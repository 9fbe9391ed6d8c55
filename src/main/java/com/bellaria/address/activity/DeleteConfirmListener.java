/*
 * Confirms the deletion of one list row. It captures the AdapterView and row position when built.
 * On the dialog button click, it fetches that row's AddressBean from the adapter and passes it to
 * AddressMangerActivity.delete.
 */
package com.bellaria.address.activity;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.bellaria.bean.AddressListBean;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final AddressMangerActivity activity;
  final AdapterView parent;
  final int position;

  DeleteConfirmListener(AddressMangerActivity activity, AdapterView parent, int position)
  {
    this.activity = activity;
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AddressListBean.AddressBean address = (AddressListBean.AddressBean)this.parent.getAdapter().getItem(this.position);
    this.activity.delete(address);
  }
}
