/*
 * Holds the user's delivery addresses. The com.util.sql annotations map each AddressBean to table
 * t_address, and _id, marked @Id, is its key column.
 */
package com.bellaria.bean;

import com.util.sql.annotation.Column;
import com.util.sql.annotation.Id;
import com.util.sql.annotation.Table;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址列表 (userInfo.myCons)
 */
public class AddressListBean implements Serializable {
	public ArrayList<AddressBean> myCons;

	/**
	 * 收货地址, 本地存于 t_address (_id 本地行号, id 服务器地址id)
	 */
	@Table(name = "t_address")
	public static class AddressBean implements Serializable {
		/**
		 * The row key for t_address; it is a different value from id below, so the two must not be
		 * swapped when a row is looked up or updated.
		 */
		@Column(name = "_id")
		@Id
		public int _id; // 本地行号
		public int id; // 地址id
		public String acceptName; // 收货人
		public String mobilePhone;
		/**
		 * The province, city and area names have no getters; read them as public fields.
		 */
		public String province; // 省名
		public String city; // 市名
		public String area; // 区名
		/**
		 * Numeric ids kept beside the name strings; changing a name without its id leaves the two
		 * out of step.
		 */
		public int province_id;
		public int city_id;
		public int area_id;
		public String post; // 邮编
		public String address; // 详细地址
		/**
		 * An int flag, unlike the string flags in other beans, so it is compared with == 1 rather
		 * than equals.
		 */
		public int isTradeAddress; // 1 默认地址

		public int getId() {
			return id;
		}

		public String getAcceptName() {
			return acceptName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public int getProvince_id() {
			return province_id;
		}

		public int getCity_id() {
			return city_id;
		}

		public int getArea_id() {
			return area_id;
		}

		public String getPost() {
			return post;
		}

		public String getAddress() {
			return address;
		}

		public int getIsTradeAddress() {
			return isTradeAddress;
		}
	}
}
