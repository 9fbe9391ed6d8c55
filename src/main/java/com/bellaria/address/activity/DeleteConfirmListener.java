package com.bellaria.address.activity;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.bellaria.bean.AddressListBean;

class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final AddressMangerActivity this$1;
  final AdapterView val$parent;
  final int val$position;

  DeleteConfirmListener(AddressMangerActivity paramListener, AdapterView paramAdapterView, int paramPosition)
  {
    this.this$1 = paramListener;
    this.val$parent = paramAdapterView;
    this.val$position = paramPosition;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramWhich)
  {
    // The item is looked up at click time by the captured position, so it reflects the adapter's
    // current contents.
    AddressListBean.AddressBean localAddressBean = (AddressListBean.AddressBean)this.val$parent.getAdapter().getItem(this.val$position);
    // The delete goes through the activity, which issues the network request.
    this.this$1.delete(localAddressBean);
  }
}
