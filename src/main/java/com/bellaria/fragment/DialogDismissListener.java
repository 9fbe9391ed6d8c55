/*
 * Dialog button listener that only closes the dialog on click, whichever button index is passed.
 */
package com.bellaria.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final MemberFragment fragment;

    DialogDismissListener(MemberFragment memberfragment)
    {
        fragment = memberfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
