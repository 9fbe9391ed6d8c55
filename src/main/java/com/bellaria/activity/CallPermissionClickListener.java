/*
 * Dialog button handler on MemberSetUpActivity that calls a fixed service number when call
 * permission is held, and otherwise asks the user to enable it.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bellaria.util.PermissionHelper;

class CallPermissionClickListener implements DialogInterface.OnClickListener {
    final MemberSetUpActivity activity;

    CallPermissionClickListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // -1 is PackageManager.PERMISSION_DENIED, so ACTION_CALL is started only when the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(activity.getContext(), PermissionHelper.callPhonePermission) != -1) {
            Intent intent = new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:" + "4000000000"));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getContext(), "请打开电话权限", Toast.LENGTH_SHORT).show();
        }

    }

}
