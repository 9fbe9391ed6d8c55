/*
 * Dialog button handler whose only effect on click is to dismiss the dialog that received the
 * click.
 */
package com.bellaria.address.activity;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final AddressMangerActivity activity;

  DismissDialogListener(AddressMangerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
