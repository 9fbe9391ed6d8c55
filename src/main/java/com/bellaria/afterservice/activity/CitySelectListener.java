/*
 * Click handler for the city-choice dialog. A newly chosen city updates the city field and
 * strCityId and clears the district choice, then alertDialog is closed.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

class CitySelectListener implements DialogInterface.OnClickListener {

    final ApplyAfterServiceActivity activity;
    final ArrayList cityList;


    CitySelectListener(ApplyAfterServiceActivity activity,ArrayList cityList) {
        this.activity=activity;
        this.cityList=cityList;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.cityIndex != which) {// 选择了新城市则修改区
            activity.cityIndex = which;
            activity.city.setText(((AreaListBean.CityBean)cityList.get(which)).cityName);
            activity.strCityId = ((AreaListBean.CityBean)cityList.get(which)).cityId;

            // The district is reset because it was chosen under the previous city. Since which is
            // never negative, -1 also makes the next district tap count as a change in
            // AreaSelectListener.
            activity.areaIndex = -1;
            activity.strAreaId = -1;
            activity.area.setText("");
        }
        activity.alertDialog.cancel();
    }
}
