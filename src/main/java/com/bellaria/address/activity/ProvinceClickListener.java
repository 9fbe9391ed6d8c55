/*
 * Handles a tap on a province: it sends the chosen province to the city picker, which then drives
 * the district step.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.AreaListBean;

class ProvinceClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Kept so the city screen is started from this activity and its result returns here.
   */
  final SelectAddressProvinceActivity activity;

  ProvinceClickListener(SelectAddressProvinceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    // The item comes from the adapter, so it is the province shown at that position.
    AreaListBean.ProvinceBean province = (AreaListBean.ProvinceBean)parent.getAdapter().getItem(position);
    // The whole province bean is passed, so the city screen gets its cities without another
    // request.
    intent.putExtra("province", province);
    intent.setClass(this.activity, SelectAddressCityActivity.class);
    // The result comes back to onActivityResult, which passes it on and finishes.
    this.activity.startActivityForResult(intent, 101);
  }
}
