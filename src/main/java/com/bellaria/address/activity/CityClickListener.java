package com.bellaria.address.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.AreaListBean;

class SelectAddressCityActivity$1
  implements AdapterView.OnItemClickListener
{
  final SelectAddressCityActivity this$0;

  SelectAddressCityActivity$1(SelectAddressCityActivity paramSelectAddressCityActivity)
  {
    this.this$0 = paramSelectAddressCityActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramPosition, long paramId)
  {
    Intent localIntent = new Intent();
    AreaListBean.CityBean localCityBean = (AreaListBean.CityBean)paramAdapterView.getAdapter().getItem(paramPosition);
    localIntent.putExtra("city", localCityBean);
    // Province name and id go along with the city so the next screen can return the full
    // selection.
    localIntent.putExtra("provinceName", this.this$0.province.getProvinceName());
    localIntent.putExtra("strProId", this.this$0.province.getProvinceId());
    localIntent.setClass(this.this$0, SelectAddressAreaActivity.class);
    // Request code 101 is not checked in the result handler; any returning result ends this
    // screen.
    this.this$0.startActivityForResult(localIntent, 101);
  }
}
