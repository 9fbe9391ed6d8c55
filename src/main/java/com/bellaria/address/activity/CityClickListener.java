/*
 * Handles a tap on a city in the city picker: it packs the city together with the province the
 * screen already holds and opens the district picker, so the district screen can return the full
 * province, city and district selection.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.AreaListBean;

class CityClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * The activity's province field must be set before any row can be tapped, because both province
   * extras are read from it.
   */
  final SelectAddressCityActivity activity;

  CityClickListener(SelectAddressCityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    // The cast assumes the list's adapter holds only CityBean items.
    AreaListBean.CityBean city = (AreaListBean.CityBean)parent.getAdapter().getItem(position);
    intent.putExtra("city", city);
    // Province name and id go along with the city so the next screen can return the full
    // selection.
    intent.putExtra("provinceName", this.activity.province.getProvinceName());
    intent.putExtra("strProId", this.activity.province.getProvinceId());
    intent.setClass(this.activity, SelectAddressAreaActivity.class);
    // Request code 101 is not checked in the result handler; any returning result ends this
    // screen.
    this.activity.startActivityForResult(intent, 101);
  }
}
