/*
 * Dialog button listener that closes the dialog and then switches the host MainActivityGroup to
 * tab index 2; the fragment's context must be that activity or the cast throws.
 */
package com.bellaria.fragment;

import android.content.DialogInterface;

import com.bellaria.activity.MainActivityGroup;

class TabJumpClickListener implements DialogInterface.OnClickListener
{
    final MemberFragment fragment;

    TabJumpClickListener(MemberFragment memberfragment)
    {
        fragment = memberfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        ((MainActivityGroup)fragment.getThisContext()).setTabBar(2);
    }
}
