// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车. Table "cart": one row per user and goods {userId, goodsId, count, isSelect (1/0), presentIds [gift goods
 * ids]}; the cart line id the app sends back (productId, checkout "products"/"ids") is the goods id.
 * Table "cartActivityPresents": {userId, activityId, presentId} = the add-price item chosen in a cart activity.
 * Activities come from table "promotions" (data/goods.json): goodsIds, full (money of the selected goods that
 * meets it), minus (money off when met), presents [{goodsId, price}] (add-price items).
 * <pre>
 * 805 cart (userId)                                              -> CartBean (products[PartnerItem] + totals)
 * 806 add (userId, productId = goods id, presentId "[ids]", count) -> count (units in the cart), cartItem (the line)
 * 807 set count (userId, productId, count; 0 = remove)          -> CartBean
 * 808 select (userId, productId | "0" = all, isSelect [, presentId "[ids]" = the chosen gifts]) -> CartBean
 * 810 activity add-price item (userId, activityId, presentId "[id]" | "[]", isSelect) -> CartBean
 * 811 chosen gifts (userId)                                      -> presents {goodsId: "giftId,"}
 * 215 units in the cart (username)                               -> count
 * </pre>
 * Totals count the selected lines that can be bought: totalCount (units), totalPrice (goods + chosen add-price
 * items of met activities), accountFavorable (minus of met activities), needPayMoney, totalGold.
 */
public final class CartOps {

	private CartOps() {
	}

	public static void register(ShopServer s) {
		s.on("805", (req, store) -> withUser(req, store) == null ? Reply.fail(1101) : cart(store, userId(req, store)));
		s.on("806", CartOps::add);
		s.on("807", CartOps::setCount);
		s.on("808", CartOps::select);
		s.on("810", CartOps::selectActivityPresent);
		s.on("811", CartOps::chosenGifts);
		s.on("215", (req, store) -> withUser(req, store) == null ? Reply.fail(1101)
				: Reply.ok().put("count", units(store, userId(req, store))));
	}

	static JsonObject withUser(Req req, Store store) {
		return req.user(store);
	}

	static String userId(Req req, Store store) {
		return Json.str(req.user(store), "userId");
	}

	static Reply add(Req req, Store store) {
		if (withUser(req, store) == null) {
			return Reply.fail(1101);
		}
		String userId = userId(req, store);
		JsonObject g = store.find("goods", "id", req.str("productId"));
		if (g == null) {
			return Reply.fail(1405);
		}
		JsonObject row = line(store, userId, Json.str(g, "id"));
		int count = (row == null ? 0 : Json.integer(row, "count", 0)) + Math.max(1, req.integer("count", 1));
		if (count > Json.integer(g, "stock", 0)) {
			return Reply.fail(1504);
		}
		if (row == null) {
			row = store.insert("cart", "lineId", Json.obj("userId", userId, "goodsId", Json.integer(g, "id", 0),
					"count", 0, "isSelect", 1, "presentIds", new JsonArray()));
		}
		row.addProperty("count", count);
		JsonArray presents = ids(req.str("presentId"));
		if (presents.size() > 0) {
			row.add("presentIds", presents);
		}
		return Reply.ok().put("count", units(store, userId)).put("cartItem", cartItem(store, row));
	}

	static Reply setCount(Req req, Store store) {
		if (withUser(req, store) == null) {
			return Reply.fail(1101);
		}
		String userId = userId(req, store);
		JsonObject row = line(store, userId, req.str("productId"));
		if (row == null) {
			return Reply.fail(1405);
		}
		int count = req.integer("count", 0);
		if (count <= 0) {
			store.table("cart").remove(row);
		} else if (count > Json.integer(store.find("goods", "id", Json.str(row, "goodsId")), "stock", 0)) {
			return Reply.fail(1504);
		} else {
			row.addProperty("count", count);
		}
		return cart(store, userId);
	}

	static Reply select(Req req, Store store) {
		if (withUser(req, store) == null) {
			return Reply.fail(1101);
		}
		String userId = userId(req, store);
		int isSelect = req.integer("isSelect", 1) == 1 ? 1 : 0;
		if ("0".equals(req.str("productId"))) {
			for (JsonObject row : store.where("cart", "userId", userId)) {
				row.addProperty("isSelect", isSelect);
			}
			return cart(store, userId);
		}
		JsonObject row = line(store, userId, req.str("productId"));
		if (row == null) {
			return Reply.fail(1405);
		}
		row.addProperty("isSelect", isSelect);
		if (req.has("presentId") && !"null".equals(req.str("presentId"))) {
			row.add("presentIds", ids(req.str("presentId")));
		}
		return cart(store, userId);
	}

	static Reply selectActivityPresent(Req req, Store store) {
		if (withUser(req, store) == null) {
			return Reply.fail(1101);
		}
		String userId = userId(req, store);
		String activityId = req.str("activityId");
		for (JsonObject row : new ArrayList<JsonObject>(store.where("cartActivityPresents", "userId", userId))) {
			if (activityId.equals(Json.str(row, "activityId"))) {
				store.table("cartActivityPresents").remove(row);
			}
		}
		if (req.integer("isSelect", 0) == 1) {
			for (JsonElement id : ids(req.str("presentId"))) {
				store.table("cartActivityPresents").add(Json.obj("userId", userId, "activityId", activityId,
						"presentId", id.getAsString()));
			}
		}
		return cart(store, userId);
	}

	static Reply chosenGifts(Req req, Store store) {
		if (withUser(req, store) == null) {
			return Reply.fail(1101);
		}
		JsonObject presents = new JsonObject();
		for (JsonObject row : store.where("cart", "userId", userId(req, store))) {
			String ids = "";
			for (JsonElement id : row.getAsJsonArray("presentIds")) {
				ids += id.getAsString() + ",";
			}
			if (ids.length() > 0) {
				presents.addProperty(Json.str(row, "goodsId"), ids);
			}
		}
		return Reply.ok().put("presents", presents);
	}

	// ------------------------------------------------------------------ the cart as CartBean

	/** The whole cart of a user: products[{activityItems[…]}] and the totals of the selected lines. */
	public static Reply cart(Store store, String userId) {
		List<JsonObject> rows = store.where("cart", "userId", userId);
		List<JsonObject> rest = new ArrayList<JsonObject>(rows);
		JsonArray activityItems = new JsonArray();
		double total = 0, favorable = 0, gold = 0;
		int count = 0;
		for (JsonObject promotion : store.table("promotions")) {
			List<String> goodsIds = Json.strings(promotion, "goodsIds");
			JsonArray cartItems = new JsonArray();
			double money = 0;
			for (JsonObject row : rows) {
				if (goodsIds.contains(Json.str(row, "goodsId"))) {
					rest.remove(row);
					cartItems.add(cartItem(store, row));
					money += selectedMoney(store, row);
				}
			}
			if (cartItems.size() == 0) {
				continue;
			}
			double full = Json.dbl(promotion, "full", 0);
			boolean met = money >= full;
			String activityId = Json.str(promotion, "activityId");
			JsonArray presents = new JsonArray();
			for (JsonObject p : Json.objects(promotion, "presents")) {
				JsonObject pg = store.find("goods", "id", Json.str(p, "goodsId"));
				boolean chosen = false;
				for (JsonObject c : store.where("cartActivityPresents", "userId", userId)) {
					chosen |= activityId.equals(Json.str(c, "activityId")) && Json.str(p, "goodsId").equals(Json.str(c, "presentId"));
				}
				if (pg != null) {
					presents.add(presentItem(pg, Json.str(p, "price", "0"), 1, chosen));
					if (chosen && met) {
						total += Json.dbl(p, "price", 0);
					}
				}
			}
			if (met) {
				favorable += Json.dbl(promotion, "minus", 0);
			}
			activityItems.add(Json.obj("activityId", Json.integer(promotion, "activityId", 0),
					"activity", Json.str(promotion, "activity", ""), "activityTitle", Json.str(promotion, "activityTitle", ""),
					"activityType", Json.str(promotion, "activityType", ""), "activityImg", "", "activityAppUrl", "",
					"description", Json.str(promotion, "description", ""), "state", met ? 1 : 0, "stateDescription", "",
					"favourableMoney", Json.money(met ? Json.dbl(promotion, "minus", 0) : 0),
					"diffPrice", Json.money(met ? 0 : full - money), "presents", presents, "cartItems", cartItems));
		}
		if (rest.size() > 0) {
			JsonArray cartItems = new JsonArray();
			for (JsonObject row : rest) {
				cartItems.add(cartItem(store, row));
			}
			activityItems.add(Json.obj("activityId", 0, "activity", "", "activityTitle", "", "activityType", "",
					"activityImg", "", "activityAppUrl", "", "description", "", "state", -1, "stateDescription", "",
					"favourableMoney", "0.00", "diffPrice", "0.00", "presents", new JsonArray(), "cartItems", cartItems));
		}
		for (JsonObject row : rows) {
			if (selectedMoney(store, row) > 0) {
				JsonObject g = store.find("goods", "id", Json.str(row, "goodsId"));
				total += selectedMoney(store, row);
				count += Json.integer(row, "count", 0);
				gold += Json.dbl(g, "gold", 0) * Json.integer(row, "count", 0);
			}
		}
		JsonArray products = new JsonArray();
		if (activityItems.size() > 0) {
			products.add(Json.obj("activityItems", activityItems));
		}
		return Reply.ok().put("products", products).put("totalCount", count).put("totalGold", (int) gold)
				.put("totalPrice", Json.money(total)).put("accountFavorable", Json.money(favorable))
				.put("needPayMoney", Json.money(Math.max(0, total - favorable)));
	}

	/** price × count of a selected line that can be bought, else 0. */
	static double selectedMoney(Store store, JsonObject row) {
		JsonObject g = store.find("goods", "id", Json.str(row, "goodsId"));
		if (g == null || Json.integer(row, "isSelect", 0) != 1 || Json.integer(g, "stock", 0) <= 0) {
			return 0;
		}
		return Json.dbl(g, "price", 0) * Json.integer(row, "count", 0);
	}

	/** A cart line as CartItem; gifts = the goods' gift groups (goodsDetails), chosen ones isSelect 1. */
	static JsonObject cartItem(Store store, JsonObject row) {
		JsonObject g = store.find("goods", "id", Json.str(row, "goodsId"));
		int stock = Json.integer(g, "stock", 0);
		List<String> chosen = Json.strings(row, "presentIds");
		JsonArray gifts = new JsonArray();
		for (JsonObject p : Json.objects(store.find("goodsDetails", "id", Json.str(g, "id")), "presents")) {
			for (String pid : Json.strings(p, "goodsIds")) {
				JsonObject pg = store.find("goods", "id", pid);
				if (pg != null) {
					gifts.add(presentItem(pg, "0.00", Json.integer(row, "count", 0), chosen.contains(pid)));
				}
			}
		}
		return Json.obj("id", Json.integer(g, "id", 0), "title", Json.str(g, "title", ""), "price", Json.str(g, "price", ""),
				"image", Json.str(g, "pic", ""), "gifts", gifts, "count", Json.integer(row, "count", 0),
				"point", Json.integer(g, "point", 0), "gold", Json.str(g, "gold", "0"), "isSelect", Json.integer(row, "isSelect", 0),
				"isPush", 1, "isCanBuy", stock > 0 ? 1 : 0, "canBuyAmount", stock, "rulePrefix", "", "ruleSuffix", "",
				"rightIcon", Json.str(g, "rightIcon", ""), "commissionValue", Json.str(g, "commission", ""));
	}

	static JsonObject presentItem(JsonObject g, String price, int count, boolean chosen) {
		return Json.obj("id", Json.integer(g, "id", 0), "title", Json.str(g, "title", ""), "price", price,
				"image", Json.str(g, "pic", ""), "count", count, "isSelect", chosen ? 1 : 0,
				"isCanBuy", Json.integer(g, "stock", 0) > 0 ? 1 : 0, "rulePrefix", "", "ruleSuffix", "");
	}

	/** Units in a user's cart. */
	static int units(Store store, String userId) {
		int n = 0;
		for (JsonObject row : store.where("cart", "userId", userId)) {
			n += Json.integer(row, "count", 0);
		}
		return n;
	}

	static JsonObject line(Store store, String userId, String goodsId) {
		for (JsonObject row : store.where("cart", "userId", userId)) {
			if (Json.str(row, "goodsId").equals(goodsId)) {
				return row;
			}
		}
		return null;
	}

	/** "[1,2]" / "[]" / null -> the ids. */
	static JsonArray ids(String text) {
		JsonArray a = new JsonArray();
		if (text == null) {
			return a;
		}
		for (String id : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
			if (id.trim().length() > 0 && !"null".equals(id.trim())) {
				a.add(id.trim());
			}
		}
		return a;
	}
}
