// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 售后: after-sales requests (return 4 / exchange 3 / repair 1) and refunds (2) of the buyer's orders,
 * table "afterSales" (seeded in data/orders.json by OrderOps). States as AfterServiceLabels numbers them:
 * 1 in review (service requests start here), 9 finance review (refunds start here), 3 logistics approved,
 * 7 completed, 8 cancelled. Each change is written to the row's progress list.
 * <pre>
 * 702 list (username, type "1" service / "2" refund, currentPage) -> customerList[], currentPage, totalCount (= pages)
 * 716 pre-check (data = the 706 JSON)        -> separateBill "2" when the order went out in several parcels, else "1"
 * 706 submit (data {orderAliasCode, afterServiceType, customerContent, afterServiceContentType, subNum[{id, amount}],
 *     imgSrcs[relativePath], userName, mobileNum, J_County, detialAddress}) -> new request in state 1; the order's
 *     applyOrderItems shrink and its order_states gets ",部分售后" / ",已售后"
 * 701 refund of a paid, unshipped order (orderAliasCode, afterServiceReason, applyName, mobileNum)
 *     -> cusId, applyDate, newOrderId, type, statusValue
 * 710/711 detail (id, typeId)                 -> AfterServiceDetailBean
 * 703 progress (id)                           -> list[{desc, time}] oldest first, aliasCode
 * 707 return parcel (data {"": waybill no, docId, deliveryAmount, path}) -> kept in the request
 * 708 delete an uploaded picture (src, tag)   -> tag echoed
 * 713 cancel (custId) / 714 complete (id) / 220 delete finished or cancelled requests (objIds "1,2")
 * </pre>
 * Pictures arrive through the server's POST /upload/&lt;username&gt; (relativePath); 119 (area list) is AddressOps'.
 */
public final class AfterSaleOps {

	private static ShopServer server;

	private AfterSaleOps() {
	}

	public static void register(ShopServer s) {
		server = s;
		s.on("702", AfterSaleOps::list);
		s.on("716", (req, store) -> {
			JsonObject data = data(req);
			Reply refused = check(req, store, data);
			if (refused != null) {
				return refused;
			}
			int parcels = store.where("deliveries", "aliasCode", Json.str(data, "orderAliasCode")).size();
			return Reply.ok().put("separateBill", parcels > 1 ? "2" : "1");
		});
		s.on("706", AfterSaleOps::submit);
		s.on("701", AfterSaleOps::refund);
		s.on("710", AfterSaleOps::detail);
		s.on("711", AfterSaleOps::detail);
		s.on("703", (req, store) -> {
			JsonObject a = own(store, req.str("id"), req);
			return a == null ? Reply.fail(1001) : Reply.ok().put("list", a.get("progress")).put("aliasCode", Json.str(a, "aliasCode"));
		});
		s.on("707", (req, store) -> {
			JsonObject data = data(req);
			JsonObject a = own(store, Json.str(data, "docId"), req);
			if (a == null || !data.has("")) {
				return Reply.fail(1002);
			}
			a.addProperty("deliveryNo", Json.str(data, ""));
			a.addProperty("deliveryFee", Json.str(data, "deliveryAmount", ""));
			a.addProperty("deliveryImag", image(Json.str(data, "path", "")));
			return Reply.ok();
		});
		s.on("708", (req, store) -> {
			String src = req.str("src", "");
			for (JsonObject u : new ArrayList<JsonObject>(store.table("uploads"))) {
				String path = Json.str(u, "relativePath");
				if (src.length() > 0 && (src.equals(path) || src.endsWith("/" + path))) {
					store.table("uploads").remove(u);
				}
			}
			return Reply.ok().put("tag", req.str("tag", ""));
		});
		s.on("713", (req, store) -> move(req, store, req.str("custId"), "8", "1", "10", "4"));
		s.on("714", (req, store) -> move(req, store, req.str("id"), "7", "3", "5", "6"));
		s.on("220", (req, store) -> {
			for (String id : req.str("objIds", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
				JsonObject a = own(store, id, req);
				if (a != null && Arrays.asList("7", "8").contains(Json.str(a, "state"))) {
					store.table("afterSales").remove(a);
				}
			}
			return Reply.ok();
		});
	}

	private static JsonObject data(Req req) {
		try {
			return Json.parse(req.str("data", "{}"));
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static JsonObject own(Store store, String id, Req req) {
		JsonObject user = req.user(store);
		JsonObject a = store.find("afterSales", "cusledgerdocid", id);
		return a == null || user == null || !Json.str(user, "userName").equals(Json.str(a, "userName")) ? null : a;
	}

	private static String image(String path) {
		return path.length() == 0 || path.startsWith("http") ? path : server.config("imgSrever") + path;
	}

	private static void step(JsonObject a, String state) {
		a.addProperty("state", state);
		a.addProperty("stateValue", state);
		String[] names = {"申请审核中", "客服审核通过", "物流审核通过", "物流确认收货", "物流确认发货", "财务审核通过",
				"售后申请完成", "售后申请取消", "财务审核中", "物流审核中"};
		if (!a.has("progress")) {
			a.add("progress", new JsonArray());
		}
		a.getAsJsonArray("progress").add(Json.obj("desc", names[Integer.parseInt(state) - 1], "time", OrderOps.now()));
	}

	private static Reply list(Req req, Store store) {
		JsonObject user = req.user(store);
		boolean refunds = "2".equals(req.str("type"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (user != null) {
			for (JsonObject a : store.where("afterSales", "userName", Json.str(user, "userName"))) {
				if (refunds == "2".equals(Json.str(a, "typeId"))) {
					rows.add(0, Json.pick(a, "cusledgerdocid", "aliasCode", "applyDate", "typeId", "state", "stateValue",
							"articleList"));
				}
			}
		}
		Req.Page<JsonObject> page = req.page(rows, 10);
		return Reply.ok().put("customerList", Json.array(page.items)).put("currentPage", page.currentPage)
				.put("totalCount", page.totalPages);
	}

	/** Why a 716/706 request is refused, or null. */
	private static Reply check(Req req, Store store, JsonObject data) {
		JsonObject o = OrderOps.own(store, "aliasCode", Json.str(data, "orderAliasCode"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if (!OrderOps.signed(o) || Json.integer(o, "customerServiceState", 0) != 1) {
			return Reply.fail(1001, "此订单不能申请售后");
		}
		if (Json.str(data, "customerContent", "").trim().length() == 0 || Json.strings(data, "imgSrcs").isEmpty()
				|| !Arrays.asList("1", "3", "4").contains(Json.str(data, "afterServiceType", ""))) {
			return Reply.fail(1002);
		}
		return claimed(o, data).isEmpty() ? Reply.fail(1002) : null;
	}

	/** The claimed items: {item, amount} per applyOrderItems entry with an amount above 0 (at most what is left). */
	private static List<Object[]> claimed(JsonObject order, JsonObject data) {
		List<Object[]> list = new ArrayList<Object[]>();
		boolean all = Json.integer(data, "afterServiceContentType", 0) == 1;
		for (JsonObject item : Json.objects(order, "applyOrderItems")) {
			int left = Json.integer(item, "applyAmount", 0);
			int n = all ? left : 0;
			for (JsonObject sub : Json.objects(data, "subNum")) {
				if (!all && Json.str(item, "applyId").equals(Json.str(sub, "id"))) {
					n = Math.min(left, Json.integer(sub, "amount", 0));
				}
			}
			if (n > 0) {
				list.add(new Object[] {item, n});
			}
		}
		return list;
	}

	private static Reply submit(Req req, Store store) {
		JsonObject data = data(req);
		Reply refused = check(req, store, data);
		if (refused != null) {
			return refused;
		}
		JsonObject o = OrderOps.own(store, "aliasCode", Json.str(data, "orderAliasCode"), req);
		List<Object> articles = new ArrayList<Object>();
		boolean whole = true;
		for (Object[] c : claimed(o, data)) {
			JsonObject item = (JsonObject) c[0];
			int n = (Integer) c[1];
			articles.add(Json.obj("articleName", Json.str(item, "applyName"), "imgPath", Json.str(item, "applyImgPath"),
					"amount", String.valueOf(Json.integer(item, "applyAmount", 0)), "applyAmount", String.valueOf(n),
					"price", price(o, Json.str(item, "applyObjId"))));
			item.addProperty("applyAmount", Json.integer(item, "applyAmount", 0) - n);
		}
		for (JsonObject item : Json.objects(o, "applyOrderItems")) {
			whole &= Json.integer(item, "applyAmount", 0) == 0;
		}
		o.addProperty("order_states", OrderOps.SIGNED + (whole ? ",已售后" : ",部分售后"));
		o.addProperty("customerServiceState", whole ? 2 : 1);
		o.addProperty("isPart", whole ? 0 : 1);
		List<String> images = new ArrayList<String>();
		for (String path : Json.strings(data, "imgSrcs")) {
			images.add(image(path));
		}
		JsonObject a = Json.obj("userName", Json.str(o, "userName"), "orderId", Json.str(o, "orderId"),
				"aliasCode", Json.str(o, "aliasCode"), "applyDate", OrderOps.now(),
				"typeId", Json.str(data, "afterServiceType"), "content", Json.str(data, "customerContent"),
				"reason", Json.str(data, "customerContent"), "applyName", Json.str(data, "userName", ""),
				"telePhone", Json.str(data, "mobileNum", ""), "address", Json.str(data, "detialAddress", ""),
				"areaId", Json.str(data, "J_County", ""), "price", "", "articleList", Json.array(articles),
				"images", Json.array(images));
		store.insert("afterSales", "cusledgerdocid", a);
		a.addProperty("cusledgerdocid", Json.str(a, "cusledgerdocid"));
		step(a, "1");
		return Reply.ok();
	}

	private static String price(JsonObject order, String articleId) {
		for (JsonObject p : Json.objects(order, "orderProducts")) {
			if (Json.str(p, "articleId").equals(articleId)) {
				return Json.str(p, "articlePrice");
			}
		}
		return "";
	}

	private static Reply refund(Req req, Store store) {
		JsonObject o = OrderOps.own(store, "aliasCode", req.str("orderAliasCode"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if (!"100".equals(Json.str(o, "orderStateId")) || OrderOps.shipped(o) || Json.integer(o, "moneyBackState", 0) != 1) {
			return Reply.fail(1001);
		}
		if (!req.has("afterServiceReason") || !req.has("applyName") || !req.has("mobileNum")) {
			return Reply.fail(1002);
		}
		List<Object> articles = new ArrayList<Object>();
		for (JsonObject p : Json.objects(o, "orderProducts")) {
			articles.add(Json.obj("articleName", Json.str(p, "articleTitle"), "imgPath", Json.str(p, "articlePicPath"),
					"amount", Json.str(p, "orderAmount"), "applyAmount", Json.str(p, "orderAmount"),
					"price", Json.str(p, "articlePrice")));
		}
		String amount = Json.money(Json.dbl(o, "productAmt", 0) - Json.dbl(o, "couponPay", 0));
		JsonObject a = Json.obj("userName", Json.str(o, "userName"), "orderId", Json.str(o, "orderId"),
				"aliasCode", Json.str(o, "aliasCode"), "applyDate", OrderOps.now(), "typeId", "2",
				"content", req.str("afterServiceReason"), "reason", req.str("afterServiceReason"),
				"applyName", req.str("applyName"), "telePhone", req.str("mobileNum"), "address", "", "price", amount,
				"payModeName", Json.str(o, "payModeName", ""), "articleList", Json.array(articles),
				"images", new JsonArray());
		store.insert("afterSales", "cusledgerdocid", a);
		a.addProperty("cusledgerdocid", Json.str(a, "cusledgerdocid"));
		step(a, "9");
		o.addProperty("moneyBackState", 2);
		o.addProperty("order_states", "待备货,已支付,已售后");
		return Reply.ok().put("cusId", Json.integer(a, "cusledgerdocid", 0)).put("applyDate", Json.str(a, "applyDate"))
				.put("newOrderId", Json.str(o, "aliasCode")).put("type", "2").put("statusValue", "9");
	}

	private static Reply detail(Req req, Store store) {
		JsonObject a = own(store, req.str("id"), req);
		if (a == null) {
			return Reply.fail(1001);
		}
		boolean refund = "2".equals(Json.str(a, "typeId"));
		List<Object> items = new ArrayList<Object>();
		for (JsonObject art : Json.objects(a, "articleList")) {
			items.add(Json.obj("name", Json.str(art, "articleName"), "imgPath", Json.str(art, "imgPath"),
					"amount", Json.str(art, "applyAmount"), "price", Json.str(art, "price")));
		}
		JsonObject info = Json.obj("applyName", Json.str(a, "applyName"), "telePhone", Json.str(a, "telePhone"),
				"reason", Json.str(a, "reason"), "price", Json.str(a, "price", ""), "deliveryAddress", "",
				"deliveryUser", "", "deliveryPhone", "", "deliveryName", Json.str(a, "deliveryName", ""),
				"deliveryNo", Json.str(a, "deliveryNo", ""), "deliveryImag", Json.str(a, "deliveryImag", ""),
				"deliveryFee", Json.str(a, "deliveryFee", "0"), "deliveryFeeBearType", "0", "isUserPayDeliveryFee", "0");
		List<Object> payRec = new ArrayList<Object>();
		if (refund) {
			long cents = Math.round(Json.dbl(a, "price", 0) * 100);
			payRec.add(Json.obj("amount", String.valueOf(cents), "payModeId", "1", "payModeName", Json.str(a, "payModeName", "")));
		}
		String[] types = {"维修", "退款", "换货", "退货"};
		return Reply.ok().put("docId", Json.str(a, "cusledgerdocid")).put("aliasCode", Json.str(a, "aliasCode"))
				.put("customerAliascode", Json.str(a, "aliasCode")).put("state", Json.str(a, "state"))
				.put("type", types[Json.integer(a, "typeId", 1) - 1]).put("content", Json.str(a, "content"))
				.put("createDate", Json.str(a, "applyDate")).put("address", Json.str(a, "address", ""))
				.put("applyCustomerDocument", Json.obj("stateValue", Json.str(a, "stateValue")))
				.put("applyDocumentImages", a.get("images")).put("applyDocumentInfo", info)
				.put("orderItems", Json.array(items)).put("payRec", Json.array(payRec));
	}

	/** Moves a request to state to when it is in one of the states from; a cancel gives the goods back to the order. */
	private static Reply move(Req req, Store store, String id, String to, String... from) {
		JsonObject a = own(store, id, req);
		if (a == null) {
			return Reply.fail(1001);
		}
		if (!Arrays.asList(from).contains(Json.str(a, "state"))) {
			return Reply.fail(1001);
		}
		step(a, to);
		JsonObject o = OrderOps.own(store, "orderId", Json.str(a, "orderId"), req);
		if ("8".equals(to) && o != null) {
			if ("2".equals(Json.str(a, "typeId"))) {
				o.addProperty("moneyBackState", 1);
				o.addProperty("order_states", "待备货,已支付");
			} else {
				for (JsonObject art : Json.objects(a, "articleList")) {
					for (JsonObject item : Json.objects(o, "applyOrderItems")) {
						if (Json.str(item, "applyName").equals(Json.str(art, "articleName"))) {
							item.addProperty("applyAmount", Json.integer(item, "applyAmount", 0) + Json.integer(art, "applyAmount", 0));
						}
					}
				}
				o.addProperty("customerServiceState", 1);
				o.addProperty("order_states", OrderOps.SIGNED);
			}
		}
		return Reply.ok();
	}
}
