/*
 * Holds the province-to-city-to-area tree. Each ProvinceBean lists its CityBeans and each CityBean
 * lists its AreaBeans, each level with an int id and a display name in public fields.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市区列表
 */
public class AreaListBean implements Serializable {
	public ArrayList<ProvinceBean> provinces;

	public static class ProvinceBean implements Serializable {
		public int provinceId;
		public String provinceName;
		public ArrayList<CityBean> cities;

		public int getProvinceId() {
			return provinceId;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public ArrayList<CityBean> getCities() {
			return cities;
		}
	}

	/**
	 * Only the name has a getter, so cityId and areas are read as public fields.
	 */
	public static class CityBean implements Serializable {
		public int cityId;
		public String cityName;
		public ArrayList<AreaBean> areas;

		public String getCityName() {
			return cityName;
		}
	}

	/**
	 * The leaf level; it holds no further list.
	 */
	public static class AreaBean implements Serializable {
		public int areaId;
		public String areaName;

		public String getAreaName() {
			return areaName;
		}
	}
}
