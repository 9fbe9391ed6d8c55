/*
 * Click handler for the district-choice dialog. The chosen AreaBean's name goes into the area
 * field and its id into strAreaId, then the shared alertDialog is closed.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

class AreaSelectListener implements DialogInterface.OnClickListener {

    final ApplyAfterServiceActivity activity;
    final ArrayList areaList;


    AreaSelectListener(ApplyAfterServiceActivity activity,ArrayList areaList) {
        this.activity = activity;
        this.areaList = areaList;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tapping the row that is already selected skips the update, but the dialog still closes.
        if (activity.areaIndex != which) {// 选择了区
            activity.areaIndex = which;
            // areaList is a raw list, so each element is cast to AreaListBean.AreaBean; an element
            // of any other type would throw ClassCastException here.
            activity.area.setText(((AreaListBean.AreaBean)areaList.get(which)).areaName);
            activity.strAreaId = ((AreaListBean.AreaBean)areaList.get(which)).areaId;
        }
        activity.alertDialog.cancel();
    }
}
