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
import java.util.function.Predicate;

/**
 * 微店: the sales orders, rewards and tasks of a shop owner (data/shop.json). Needs an open shop, else 1604.
 * Performance (186/188) is ClubOps'.
 * <pre>
 * 950  sales orders (userId, currentPage, pageSize 5, orderType 0 all | 2 paid | 3 shipped | 4 signed | 5 done)
 *      -> currentPage, totalPages, saleOrders[SaleOrderBean + products[]], newest first
 * 951  one sales order (userId, aliasCode) -> SaleOrderDetailBean fields; 1402 when not the owner's
 * 953  order rewards (userId, currentPage, pageSize 5) -> as 950, the orders signed or done (their reward is due)
 * 956  orders of one activity (userId, activityId, currentPage, pageSize 5) -> as 950
 * 955  today's tasks (userId, currentPage, pageSize 5) -> currentPage, totalPages, taskTime (newest publishTime),
 *      activityList[{activityId, activityCode, activityDescribe, activityTime, activityRange, activityReward,
 *      finishCount (the activity's sales orders), state}] of the activities still running (state 进行中)
 * 954  activity rewards -> as 955 (no taskTime), the finished activities (state 已完成)
 * 993  partner rewards (userId, currentPage, pageSize 5) -> currentPage, totalPages, activityList[{orderId,
 *      activityTime, activityReward}] (table "partnerAwards")
 * GET /shop/&lt;shopId&gt;.html -> the shop page of the shop tab (the user's userShopUrl; table "shops": shopId, name,
 *      goodsIds): the shop's goods as pzapp:product_detail=&lt;goodsId&gt; and its QR code as pzapp:onclick_qrcode
 * </pre>
 */
public final class ShopOps {

	private ShopOps() {
	}

	public static void register(ShopServer s) {
		s.seed("shop");
		s.on("950", (req, store) -> orders(req, store, o -> {
			int type = req.integer("orderType", 0);
			return type == 0 || Json.integer(o, "orderType", 0) == type;
		}));
		s.on("953", (req, store) -> orders(req, store, o -> Json.integer(o, "orderType", 0) >= 4));
		s.on("956", (req, store) -> orders(req, store, o -> req.str("activityId", "").equals(Json.str(o, "activityId"))));
		s.on("951", ShopOps::order);
		s.on("955", (req, store) -> activities(req, store, "进行中"));
		s.on("954", (req, store) -> activities(req, store, "已完成"));
		s.on("993", ShopOps::partnerAwards);
		s.onPath("/shop/", ShopOps::shopPage);
	}

	static Reply shopPage(Req req, Store store) {
		JsonObject shop = store.find("shops", "shopId", req.path.replaceAll("^/shop/|\\.html?$", ""));
		if (shop == null) {
			return Reply.html();
		}
		StringBuilder b = new StringBuilder("<h1>").append(Json.str(shop, "name")).append("</h1>")
				.append("<a href=\"pzapp:onclick_qrcode\">店铺二维码</a><ul>");
		HomeOps.detailItems(b, store, shop);
		return Reply.html(Json.str(shop, "name"), b.append("</ul>"));
	}

	static Reply orders(Req req, Store store, Predicate<JsonObject> which) {
		JsonObject user = WalletOps.owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("saleOrders", "userId", Json.str(user, "userId"))) {
			if (which.test(o)) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> Json.str(b, "time", "").compareTo(Json.str(a, "time", "")));
		return Reply.ok().page("saleOrders", req.page(rows, 5));
	}

	static Reply order(Req req, Store store) {
		JsonObject user = WalletOps.owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		JsonObject o = store.find("saleOrders", "aliasCode", req.str("aliasCode"));
		if (o == null || !Json.str(o, "userId").equals(Json.str(user, "userId"))) {
			return Reply.fail(1402);
		}
		return Reply.ok().putAll(o);
	}

	static Reply activities(Req req, Store store, String state) {
		JsonObject user = WalletOps.owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		long taskTime = 0;
		for (JsonObject a : store.where("activities", "userId", Json.str(user, "userId"))) {
			if (state.equals(Json.str(a, "state"))) {
				JsonObject row = Json.pick(a, "activityId", "activityCode", "activityDescribe", "activityTime",
						"activityRange", "activityReward", "state");
				row.addProperty("finishCount", String.valueOf(store.where("saleOrders", "activityId",
						Json.str(a, "activityId")).size()));
				rows.add(row);
				taskTime = Math.max(taskTime, Json.num(a, "publishTime", 0));
			}
		}
		rows.sort((a, b) -> Json.str(b, "activityTime", "").compareTo(Json.str(a, "activityTime", "")));
		Reply reply = Reply.ok().page("activityList", req.page(rows, 5));
		return "进行中".equals(state) ? reply.put("taskTime", taskTime) : reply;
	}

	static Reply partnerAwards(Req req, Store store) {
		JsonObject user = WalletOps.owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : store.where("partnerAwards", "userId", Json.str(user, "userId"))) {
			rows.add(Json.pick(a, "orderId", "activityTime", "activityReward"));
		}
		rows.sort((a, b) -> Json.str(b, "activityTime", "").compareTo(Json.str(a, "activityTime", "")));
		return Reply.ok().page("activityList", req.page(rows, 5));
	}
}
