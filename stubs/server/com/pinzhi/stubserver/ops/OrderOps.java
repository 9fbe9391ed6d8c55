// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单与评价: the buyer's orders, moved between states, and the reviews of bought goods.
 * <pre>
 * 104  order list (username, currentPage, pageSize, type 0 all/1 unpaid/2 paid not shipped/3 shipped not signed,
 *      orderType 0 normal/1 group buy) -> userOrders[OrderBean rows], currentPage, totalPages; newest first
 * 996  one order (orderId = aliasCode)        -> the OrderBean row at top level
 * 712  order detail (id = orderId)            -> AfterServiceOrderDetailBean {order{…}, payMode, prices, …}
 * 127  cancel an unpaid order (orderId)       -> 101 "待付款" becomes 102 "已取消"  (1403 cancelled, 1404 paid)
 * 134  confirm receipt (orderId)              -> shipped order becomes "已签收,已支付", isSign "1" (1502 signed)
 * 166  extend receipt once (orderId)          -> delaySignCount 1 (only shipped, unsigned orders, once)
 * 940  delete a cancelled or signed order     -> row removed
 * 991  newest pay-for-others time (userId)    -> anotherPayNewTime = the user row's "anotherPayNewTime" (0 if none)
 * 130  goods of signed orders to review       -> proList[ProductBean], currentPage, totalPages (remarkId "-1" = none yet)
 * 184  publish a review (username, articleId, content) -> table "reviews" (1509 reviewed, 1002 empty content)
 * 185  my questions (username, currentPage)   -> list[ConsultBean], totalPage (table "questions")
 * GET /phone/orderTrack.do?orderId=&lt;aliasCode&gt;&amp;username= -> the order's parcels with their kuaidi100 links
 * </pre>
 * Table "orders": rows in the shape of MemberOrderListBean.OrderBean plus "userName" (owner) and optional
 * "payModeName", "orderBeizhu"; the checkout inserts rows of that shape. orderStateId 101 unpaid, 100 paid
 * (order_states tells "待备货/已发货/已签收,已支付[,已售后|,部分售后]"), 102 cancelled. A seeded shipmentDate "-Nd"
 * means N days before the server started. Tables "deliveries" {aliasCode, company, comCode, deliveryNo},
 * "reviews", "questions" and (AfterSaleOps) "afterSales" come from data/orders.json.
 */
public final class OrderOps {

	static final String SIGNED = "已签收,已支付";

	private OrderOps() {
	}

	public static void register(ShopServer s) {
		s.seed("orders", OrderOps::datesFromNow);
		s.on("104", OrderOps::list);
		s.on("996", (req, store) -> {
			JsonObject o = own(store, "aliasCode", req.str("orderId"), req);
			return o == null ? Reply.fail(1402) : Reply.of(o);
		});
		s.on("712", OrderOps::detail);
		s.on("127", OrderOps::cancel);
		s.on("134", OrderOps::confirm);
		s.on("166", OrderOps::extend);
		s.on("940", OrderOps::delete);
		s.on("991", (req, store) -> {
			JsonObject u = req.user(store);
			return Reply.ok().put("anotherPayNewTime", u == null ? 0 : Json.num(u, "anotherPayNewTime", 0));
		});
		s.on("130", OrderOps::toReview);
		s.on("184", OrderOps::publishReview);
		s.on("185", OrderOps::questions);
		s.onPath("/phone/orderTrack.do", OrderOps::trackPage);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Seeded shipment dates "-Nd" become real times N days back, so the receipt countdown runs. */
	private static void datesFromNow(Store store) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (JsonObject o : store.table("orders")) {
			String d = Json.str(o, "shipmentDate", "");
			if (d.matches("-\\d+d")) {
				long days = Long.parseLong(d.substring(1, d.length() - 1));
				o.addProperty("shipmentDate", f.format(new Date(System.currentTimeMillis() - days * 86400000L)));
			}
		}
	}

	/** The order of the asking user whose key has value, or null. */
	static JsonObject own(Store store, String key, String value, Req req) {
		JsonObject user = req.user(store);
		JsonObject o = store.find("orders", key, value);
		return o == null || user == null || !Json.str(user, "userName").equals(Json.str(o, "userName")) ? null : o;
	}

	static boolean shipped(JsonObject o) {
		return "100".equals(Json.str(o, "orderStateId")) && Json.str(o, "shipmentDate", "").trim().length() > 0;
	}

	static boolean signed(JsonObject o) {
		return "1".equals(Json.str(o, "isSign"));
	}

	private static Reply list(Req req, Store store) {
		JsonObject user = req.user(store);
		int type = req.integer("type", 0);
		boolean group = req.integer("orderType", 0) == 1;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.table("orders")) {
			if (user == null || !Json.str(user, "userName").equals(Json.str(o, "userName"))
					|| group != (Json.integer(o, "orderType", 0) == 1)) {
				continue;
			}
			String state = Json.str(o, "orderStateId");
			if (type == 0 || type == 1 && "101".equals(state) || type == 2 && "100".equals(state) && !shipped(o)
					|| type == 3 && shipped(o) && !signed(o)) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> Json.str(b, "createTime", "").compareTo(Json.str(a, "createTime", "")));
		return Reply.ok().page("userOrders", req.page(rows, 5));
	}

	private static Reply detail(Req req, Store store) {
		JsonObject o = own(store, "orderId", req.str("id"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		JsonObject order = Json.obj("orderId", Json.integer(o, "orderId", 0), "aliasCode", Json.str(o, "aliasCode"),
				"orderStatus", Json.str(o, "order_states"), "accepterName", Json.str(o, "acceptName"),
				"accepterMobile", Json.str(o, "mobilePhone"), "accepterAddress", Json.str(o, "address"),
				"orderBeizhu", Json.str(o, "orderBeizhu", ""), "orderTypeId", Json.integer(o, "orderType", 0));
		return Reply.ok().put("order", order)
				.putAll(Json.pick(o, "orderType", "isPart", "customerServiceState", "moneyBackState", "areaPath",
						"applyOrderItems"))
				.put("payMode", Json.str(o, "payModeName", ""))
				.put("productTotalPriceValue", Json.str(o, "productAmt"))
				.put("needPayTotalPriceValue", Json.str(o, "needPay"))
				.put("totalTicketsPriceRec", Json.dbl(o, "couponPay", 0))
				.put("totalPayGold", Json.str(o, "totalPayGold", "0"))
				.put("needId", Json.str(o, "needId", ""))
				.put("delaySign", Json.integer(o, "delaySignCount", 0) > 0);
	}

	private static Reply cancel(Req req, Store store) {
		JsonObject o = own(store, "orderId", req.str("orderId"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if ("102".equals(Json.str(o, "orderStateId"))) {
			return Reply.fail(1403);
		}
		if (!"101".equals(Json.str(o, "orderStateId"))) {
			return Reply.fail(1404);
		}
		o.addProperty("orderStateId", "102");
		o.addProperty("order_states", "已取消");
		return Reply.ok();
	}

	private static Reply confirm(Req req, Store store) {
		JsonObject o = own(store, "orderId", req.str("orderId"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if (signed(o)) {
			return Reply.fail(1502);
		}
		if (!shipped(o)) {
			return Reply.fail(1001);
		}
		o.addProperty("isSign", "1");
		o.addProperty("order_states", SIGNED);
		o.addProperty("customerServiceState", 1);
		// 签收后可以对每件商品申请售后 (下单时没有写 applyOrderItems 的订单在这里补上)
		if (!Json.objects(o, "applyOrderItems").isEmpty()) {
			return Reply.ok();
		}
		List<Object> items = new ArrayList<Object>();
		int k = 1;
		for (JsonObject p : Json.objects(o, "orderProducts")) {
			items.add(Json.obj("applyId", k++, "applyName", Json.str(p, "articleTitle"), "applyAmount",
					Json.integer(p, "orderAmount", 1), "applyIsPresent", 0, "applyObjId", Json.integer(p, "articleId", 0),
					"applyImgPath", Json.str(p, "articlePicPath")));
		}
		o.add("applyOrderItems", Json.array(items));
		return Reply.ok();
	}

	private static Reply extend(Req req, Store store) {
		JsonObject o = own(store, "orderId", req.str("orderId"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if (!shipped(o) || signed(o) || Json.integer(o, "delaySignCount", 0) > 0) {
			return Reply.fail(1001);
		}
		o.addProperty("delaySignCount", 1);
		return Reply.ok();
	}

	private static Reply delete(Req req, Store store) {
		JsonObject o = own(store, "orderId", req.str("orderId"), req);
		if (o == null) {
			return Reply.fail(1402);
		}
		if (!"102".equals(Json.str(o, "orderStateId")) && !signed(o)) {
			return Reply.fail(1001);
		}
		store.table("orders").remove(o);
		return Reply.ok();
	}

	private static Reply toReview(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String name = Json.str(user, "userName");
		Map<String, JsonObject> goods = new LinkedHashMap<String, JsonObject>();
		for (JsonObject o : store.where("orders", "userName", name)) {
			if (!signed(o)) {
				continue;
			}
			for (JsonObject p : Json.objects(o, "orderProducts")) {
				String id = Json.str(p, "articleId");
				if (goods.containsKey(id)) {
					continue;
				}
				JsonObject review = review(store, name, id);
				goods.put(id, Json.obj("articleId", id, "articleTitle", Json.str(p, "articleTitle"),
						"price", Json.str(p, "articlePrice"), "picPath", Json.str(p, "articlePicPath"),
						"rulePrefix", "", "ruleSuffix", "",
						"remarkId", review == null ? "-1" : Json.str(review, "remarkId"),
						"fameValue", review == null ? "0" : Json.str(review, "fameValue", "0"),
						"state", review == null ? "" : Json.str(review, "state"),
						"experience", review == null ? "" : Json.str(review, "content"), "msg", ""));
			}
		}
		return Reply.ok().page("proList", req.page(new ArrayList<JsonObject>(goods.values()), 20));
	}

	static JsonObject review(Store store, String userName, String articleId) {
		for (JsonObject r : store.where("reviews", "userName", userName)) {
			if (articleId.equals(Json.str(r, "articleId"))) {
				return r;
			}
		}
		return null;
	}

	private static Reply publishReview(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String name = Json.str(user, "userName");
		String articleId = req.str("articleId");
		if (!req.has("content") || !req.has("articleId")) {
			return Reply.fail(1002);
		}
		String orderId = null;
		for (JsonObject o : store.where("orders", "userName", name)) {
			for (JsonObject p : Json.objects(o, "orderProducts")) {
				if (signed(o) && articleId.equals(Json.str(p, "articleId"))) {
					orderId = Json.str(o, "orderId");
				}
			}
		}
		if (orderId == null) {
			return Reply.fail(1001);
		}
		if (review(store, name, articleId) != null) {
			return Reply.fail(1509);
		}
		store.insert("reviews", "remarkId", Json.obj("userName", name, "articleId", articleId, "orderId", orderId,
				"content", req.str("content").trim(), "state", "1", "fameValue", "0", "createDate", now()));
		return Reply.ok();
	}

	private static Reply questions(Req req, Store store) {
		JsonObject user = req.user(store);
		List<JsonObject> rows = user == null ? new ArrayList<JsonObject>()
				: store.where("questions", "userName", Json.str(user, "userName"));
		Req.Page<JsonObject> page = req.page(rows, 10);
		return Reply.ok().put("list", Json.array(page.items)).put("totalPage", page.totalPages);
	}

	private static Reply trackPage(Req req, Store store) {
		JsonObject o = own(store, "aliasCode", req.str("orderId"), req);
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title></title></head><body>");
		if (o != null) {
			html.append("<p>").append(Json.str(o, "aliasCode")).append("</p>");
			for (JsonObject d : store.where("deliveries", "aliasCode", Json.str(o, "aliasCode"))) {
				html.append("<p><a href=\"http://www.kuaidi100.com/chaxun?com=").append(Json.str(d, "comCode"))
						.append("&amp;nu=").append(Json.str(d, "deliveryNo")).append("\">").append(Json.str(d, "company"))
						.append(" ").append(Json.str(d, "deliveryNo")).append("</a></p>");
			}
		}
		html.append("</body></html>");
		return Reply.raw(200, "text/html;charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
