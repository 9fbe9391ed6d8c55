package com.bellaria.address.activity;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  /**
   * The outer listener is kept but not used; the click only dismisses.
   */
  final AddressMangerActivity this$1;

  DismissDialogListener(AddressMangerActivity paramListener)
  {
    this.this$1 = paramListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramWhich)
  {
    // Any button simply closes the dialog with no other effect.
    paramDialogInterface.dismiss();
  }
}
