/*
 * Click handler for the province-choice dialog. A new province is read by index from
 * activity.listBean, shown in the province field and stored in strProId. The city and district
 * choices are then cleared before alertDialog closes.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class ProvinceSelectListener implements DialogInterface.OnClickListener{

    final ApplyAfterServiceActivity activity;


    ProvinceSelectListener(ApplyAfterServiceActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (activity.proIndex != which) {// 选择了新省份则修改市,区
            activity.proIndex = which;
            // which indexes listBean.provinces directly, so the dialog rows must follow that
            // list's order, and listBean must already be non-null (AreaListCallback sets it).
            activity.province.setText(activity.listBean.provinces.get(which).provinceName);
            activity.strProId = activity.listBean.provinces.get(which).provinceId;

            activity.cityIndex = -1;
            activity.strCityId = -1;
            activity.city.setText("");
            activity.areaIndex = -1;
            activity.strAreaId = -1;
            activity.area.setText("");
        }
        activity.alertDialog.cancel();
    }
}
