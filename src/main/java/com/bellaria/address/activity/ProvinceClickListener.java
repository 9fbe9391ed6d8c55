package com.bellaria.address.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.AreaListBean;

class SelectAddressProvinceActivity$1
  implements AdapterView.OnItemClickListener
{
  final SelectAddressProvinceActivity this$0;

  SelectAddressProvinceActivity$1(SelectAddressProvinceActivity paramSelectAddressProvinceActivity)
  {
    this.this$0 = paramSelectAddressProvinceActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramPosition, long paramId)
  {
    Intent localIntent = new Intent();
    // The item comes from the adapter, so it is the province shown at that position.
    AreaListBean.ProvinceBean localProvinceBean = (AreaListBean.ProvinceBean)paramAdapterView.getAdapter().getItem(paramPosition);
    localIntent.putExtra("province", localProvinceBean);
    localIntent.setClass(this.this$0, SelectAddressCityActivity.class);
    // The result comes back to onActivityResult, which passes it on and finishes.
    this.this$0.startActivityForResult(localIntent, 101);
  }
}
