/*
 * Dialog button handler that closes MemberCommentProductActivity. It keeps the activity and its
 * ProductMessageHandler, but the click uses only the activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class CommentFinishListener implements DialogInterface.OnClickListener{
    final MemberCommentProductActivity activity;
    final MemberCommentProductActivity.ProductMessageHandler loader;
    CommentFinishListener(MemberCommentProductActivity.ProductMessageHandler loader, MemberCommentProductActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
