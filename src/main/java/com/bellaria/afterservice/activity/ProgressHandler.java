/*
 * Handler for AfterServiceProgressActivity that turns a message whose what is 703 into the
 * on-screen progress list. On a success payload it parses list and aliasCode from msg.obj, builds
 * reversedList in reverse order, and sets a new AfterServiceProgressAdapter on progressListView.
 * On an error payload it shows the server's msg, and other what values are ignored. The
 * Handler.Callback passed to the constructor sees each message first and, by returning true, keeps
 * it from reaching handleMessage.
 */
package com.bellaria.afterservice.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.afterservice.adapter.AfterServiceProgressAdapter;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;
import com.util.file.JsonParser2;

import java.util.ArrayList;

class ProgressHandler extends Handler {
    final AfterServiceProgressActivity activity;


    ProgressHandler(AfterServiceProgressActivity activity, Handler.Callback callback){
        super(callback);
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 703:
                if (activity.isRetOK(msg.obj)) {
                    activity.progressList = JsonParser2.getList(msg.obj + "", "list",
                            AfterServiceProgressBean.class);
                    // msg.obj is turned into a String by concatenation for each parse, so any
                    // object whose toString yields the JSON reply works.
                    activity.aliasCode = JsonParser2.getValue(msg.obj + "", "aliasCode") + "";
                    activity.reversedList=new ArrayList<AfterServiceProgressBean>();
                    // Walks from the last index down to 0, so [A, B, C] becomes [C, B, A]; an
                    // empty list leaves reversedList empty.
                    for(int i=activity.progressList.size()-1;i>=0;i--){
                        activity.reversedList.add(activity.progressList.get(i));
                    }
                    // A fresh adapter is built on every 703 message and replaces whatever adapter
                    // the list view had.
                    activity.mAdapter = new AfterServiceProgressAdapter(activity.getContext());
                    activity.mAdapter.setAliasCode(activity.aliasCode);
                    activity.mAdapter.setMlist(activity.reversedList);
                    activity.progressListView
                            .setAdapter(activity.mAdapter);
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }

                break;
        }
    }
}
