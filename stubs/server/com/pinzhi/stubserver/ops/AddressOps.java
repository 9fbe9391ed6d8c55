// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's addresses (table "addresses", AddressListBean.AddressBean + "userName") and the area tree.
 * <pre>
 * 119  area tree                         -> provinces[{provinceId, provinceName, cities[{cityId, cityName, areas[{areaId, areaName}]}]}]
 * 126  address list (username)           -> userInfo {myCons[AddressBean]}
 * 120  add (username, acceptName, mobilePhone, province, city, area = ids, post, address, isTradeAddress) -> consigneeId
 * 122  update (… + id)                   -> consigneeId
 * 121  delete (username, id)             -> consigneeId
 * </pre>
 * Names of province/city/area come from the tree; one default address (isTradeAddress 1) per user: the first address
 * becomes it, setting another moves it, deleting it hands it to the first one left.
 * Seed: data/address.json (provinces, addresses).
 */
public final class AddressOps {

	private AddressOps() {
	}

	public static void register(ShopServer s) {
		s.seed("address");
		s.on("119", (req, store) -> Reply.ok().put("provinces", Json.array(store.table("provinces"))));
		s.on("126", (req, store) -> {
			JsonObject user = req.user(store);
			if (user == null) {
				return Reply.fail(1101);
			}
			return Reply.ok().put("userInfo", Json.obj("myCons", Json.array(of(store, Json.str(user, "userName")))));
		});
		s.on("120", (req, store) -> save(req, store, null));
		s.on("122", (req, store) -> {
			JsonObject user = req.user(store);
			JsonObject row = user == null ? null : mine(store, Json.str(user, "userName"), req.str("id"));
			return row == null ? Reply.fail(1001, "收货地址不存在") : save(req, store, row);
		});
		s.on("121", (req, store) -> {
			JsonObject user = req.user(store);
			String userName = Json.str(user, "userName");
			JsonObject row = user == null ? null : mine(store, userName, req.str("id"));
			if (row == null) {
				return Reply.fail(1001, "收货地址不存在");
			}
			store.table("addresses").remove(row);
			List<JsonObject> left = of(store, userName);
			if (Json.integer(row, "isTradeAddress", 0) == 1 && !left.isEmpty()) {
				left.get(0).addProperty("isTradeAddress", 1);
			}
			return Reply.ok().put("consigneeId", Json.integer(row, "id", 0));
		});
	}

	/** The addresses of a user, in the order they were added. */
	public static List<JsonObject> of(Store store, String userName) {
		return store.where("addresses", "userName", userName);
	}

	/** The user's address with that id, or null. */
	public static JsonObject mine(Store store, String userName, Object id) {
		for (JsonObject a : of(store, userName)) {
			if (String.valueOf(id).equals(Json.str(a, "id"))) {
				return a;
			}
		}
		return null;
	}

	/** Adds (row null) or updates an address after checking the fields and the area ids against the tree. */
	private static Reply save(Req req, Store store, JsonObject row) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String userName = Json.str(user, "userName");
		JsonObject province = child(store.table("provinces"), "provinceId", req.str("province"));
		JsonObject city = child(Json.objects(province, "cities"), "cityId", req.str("city"));
		JsonObject area = child(Json.objects(city, "areas"), "areaId", req.str("area"));
		if (!req.has("acceptName") || !req.has("address") || !req.has("post")) {
			return Reply.fail(1002, "请填写完整的收货信息");
		}
		if (!req.str("mobilePhone", "").matches("^1[3-9]\\d{9}$")) {
			return Reply.fail(1002, "手机号码格式不正确");
		}
		if (area == null) {
			return Reply.fail(1002, "所在地区不正确");
		}
		boolean add = row == null;
		if (add) {
			row = new JsonObject();
			row.addProperty("id", store.nextId("addresses", "id"));
			row.addProperty("userName", userName);
		}
		row.addProperty("acceptName", req.str("acceptName"));
		row.addProperty("mobilePhone", req.str("mobilePhone"));
		row.addProperty("province", Json.str(province, "provinceName"));
		row.addProperty("city", Json.str(city, "cityName"));
		row.addProperty("area", Json.str(area, "areaName"));
		row.addProperty("province_id", Json.integer(province, "provinceId", 0));
		row.addProperty("city_id", Json.integer(city, "cityId", 0));
		row.addProperty("area_id", Json.integer(area, "areaId", 0));
		row.addProperty("post", req.str("post"));
		row.addProperty("address", req.str("address"));
		List<JsonObject> mine = new ArrayList<JsonObject>(of(store, userName));
		boolean isDefault = req.integer("isTradeAddress", 0) == 1 || (add && mine.isEmpty());
		if (isDefault) {
			for (JsonObject a : mine) {
				a.addProperty("isTradeAddress", 0);
			}
		}
		row.addProperty("isTradeAddress", isDefault ? 1 : (add ? 0 : Json.integer(row, "isTradeAddress", 0)));
		if (add) {
			store.table("addresses").add(row);
		}
		return Reply.ok().put("consigneeId", Json.integer(row, "id", 0));
	}

	private static JsonObject child(List<JsonObject> rows, String key, String value) {
		for (JsonObject r : rows) {
			if (value != null && value.equals(Json.str(r, key))) {
				return r;
			}
		}
		return null;
	}
}
