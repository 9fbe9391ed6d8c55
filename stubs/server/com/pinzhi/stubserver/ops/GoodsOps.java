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
import java.util.List;

/**
 * 商品详情、评价、关注、活动商品. The catalogue is table "goods" (data/home.json); data/goods.json adds
 * goodsDetails (pictures, spec group, gift groups per goods id), specGroups (specs + articleMap shared by the
 * goods of one group), goodsComments (articleId, userName, content, createDate), promotions (the cart's
 * activities, also read by CartOps) and groupBuys (activityId, goodsId, groupNum, groupPrice).
 * Follows are table "follows" (userName, articleId).
 * <pre>
 * 128 / 1282 goods details (proId [, username]) -> GoodsDetailsBean fields at top level; isAttention "1"/"0"
 * 302  seckill details (activityId [, username]) -> the same for the goods of seckillItems, price = limitBuyPrice,
 *      activityId, state (0 rushing, 1 not yet, 2 sold out, -1 over)
 * 207  reviews (proId, currentPage, limit) -> currentPage, totalPages, remarks[{userName, content, createDate}]
 * 137  follow / unfollow (username, articleId, type 1|0) -> ret; 1601 already followed, 1602 not followed
 * 138  followed goods (username, currentPage, pageSize) -> currentPage, totalPages, articleList[GoodsBean]
 * 820  goods of a cart activity (objId, type, currentPage, pageSize) -> currentPage, totalPages,
 *      articleList[moregoods GoodsBean: picPath{pic150…}, pubshType = stock, buyAmount]
 * </pre>
 */
public final class GoodsOps {

	private GoodsOps() {
	}

	public static void register(ShopServer s) {
		s.seed("goods");
		s.on("128", GoodsOps::details);
		s.on("1282", GoodsOps::details);
		s.on("302", GoodsOps::seckillDetails);
		s.on("207", GoodsOps::reviews);
		s.on("137", GoodsOps::follow);
		s.on("138", GoodsOps::followList);
		s.on("820", GoodsOps::activityGoods);
	}

	static Reply details(Req req, Store store) {
		JsonObject g = store.find("goods", "id", req.str("proId"));
		return g == null ? Reply.fail(1405) : Reply.ok().putAll(detail(req, store, g));
	}

	static Reply seckillDetails(Req req, Store store) {
		JsonObject item = store.find("seckillItems", "activityId", req.str("activityId"));
		JsonObject g = item == null ? null : store.find("goods", "id", Json.str(item, "goodsId"));
		JsonObject session = item == null ? null : store.find("seckillSessions", "limitBuyId", Json.str(item, "limitBuyId"));
		if (g == null || session == null) {
			return Reply.fail(1405);
		}
		JsonObject d = detail(req, store, g);
		String state = StartOps.sessionState(session, System.currentTimeMillis());
		d.addProperty("activityId", Json.integer(item, "activityId", 0));
		d.addProperty("price", Json.str(item, "limitBuyPrice", ""));
		d.addProperty("state", "RUSHING".equals(state) ? (Json.integer(item, "stock", 0) > 0 ? 0 : 2)
				: "OVER".equals(state) ? -1 : 1);
		return Reply.ok().putAll(d);
	}

	/** GoodsDetailsBean of a catalogue row, as the user asking sees it. */
	static JsonObject detail(Req req, Store store, JsonObject g) {
		String id = Json.str(g, "id");
		JsonObject extra = store.find("goodsDetails", "id", id);
		JsonArray pics = new JsonArray();
		for (String pic : Json.strings(extra, "pics")) {
			pics.add(pic);
		}
		if (pics.size() == 0) {
			pics.add(Json.str(g, "pic", ""));
		}
		JsonObject group = extra == null ? null : store.find("specGroups", "group", Json.str(extra, "specGroup"));
		JsonArray presents = new JsonArray();
		for (JsonObject p : Json.objects(extra, "presents")) {
			JsonArray articles = new JsonArray();
			for (String pid : Json.strings(p, "goodsIds")) {
				JsonObject pg = store.find("goods", "id", pid);
				if (pg != null) {
					articles.add(Json.obj("presentId", Json.integer(pg, "id", 0), "presentName", Json.str(pg, "title", ""),
							"presentNum", Json.integer(pg, "stock", 0), "presentPic", Json.str(pg, "pic", "")));
				}
			}
			presents.add(Json.obj("type", Json.integer(p, "type", 0), "articles", articles));
		}
		JsonObject groupBuy = store.find("groupBuys", "goodsId", id);
		String user = userName(req, store);
		boolean followed = user != null && followRow(store, user, id) != null;
		return Json.obj("articleId", id, "articleTitle", Json.str(g, "title", ""), "price", Json.str(g, "price", ""),
				"bPrice", "", "point", Json.str(g, "point", "0"), "gold", Json.str(g, "gold", "0"),
				"picPath", pics, "picPathThumb", pics, "rulePrefix", "", "ruleSuffix", "",
				"articleMap", group == null ? new JsonObject() : group.get("articleMap"),
				"specs", group == null ? new JsonArray() : group.get("specs"),
				"isAttention", followed ? "1" : "0", "columnTreePathString", categoryPath(store, Json.integer(g, "categoryId", 0)),
				"presents", presents, "activityId", 0, "state", 0, "isGlobal", 0,
				"groupBuyId", groupBuy == null ? 0 : Json.integer(groupBuy, "activityId", 0),
				"groupNum", groupBuy == null ? 0 : Json.integer(groupBuy, "groupNum", 0),
				"groupPrice", groupBuy == null ? "" : Json.str(groupBuy, "groupPrice", ""),
				"stock", Json.integer(g, "stock", 0), "marketPrice", Json.str(g, "marketPrice", ""));
	}

	/** Category names from the root down, joined by "/". */
	static String categoryPath(Store store, int categoryId) {
		String path = "";
		JsonObject c = store.find("categories", "id", categoryId);
		while (c != null) {
			path = Json.str(c, "name", "") + (path.length() > 0 ? "/" + path : "");
			c = Json.integer(c, "parentId", 0) == 0 ? null : store.find("categories", "id", Json.str(c, "parentId"));
		}
		return path;
	}

	static Reply reviews(Req req, Store store) {
		Req.Page<JsonObject> page = req.page(store.where("goodsComments", "articleId", req.str("proId")), 20);
		JsonArray remarks = new JsonArray();
		for (JsonObject c : page.items) {
			remarks.add(Json.pick(c, "userName", "content", "createDate"));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages).put("remarks", remarks);
	}

	static Reply follow(Req req, Store store) {
		String user = userName(req, store);
		JsonObject g = store.find("goods", "id", req.str("articleId"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (g == null) {
			return Reply.fail(1405);
		}
		JsonObject row = followRow(store, user, Json.str(g, "id"));
		if ("1".equals(req.str("type"))) {
			if (row != null) {
				return Reply.fail(1601);
			}
			store.insert("follows", "followId", Json.obj("userName", user, "articleId", Json.integer(g, "id", 0)));
		} else {
			if (row == null) {
				return Reply.fail(1602);
			}
			store.table("follows").remove(row);
		}
		return Reply.ok();
	}

	static Reply followList(Req req, Store store) {
		String user = userName(req, store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<JsonObject> goods = new ArrayList<JsonObject>();
		List<JsonObject> rows = store.where("follows", "userName", user);
		for (int i = rows.size() - 1; i >= 0; i--) {
			JsonObject g = store.find("goods", "id", Json.str(rows.get(i), "articleId"));
			if (g != null) {
				goods.add(g);
			}
		}
		Req.Page<JsonObject> page = req.page(goods, 12);
		JsonArray list = new JsonArray();
		for (JsonObject g : page.items) {
			list.add(Json.obj("articleId", Json.integer(g, "id", 0), "articleTitle", Json.str(g, "title", ""),
					"price", Json.str(g, "price", ""), "bPrice", "", "mPrice", Json.str(g, "marketPrice", ""),
					"picPath", Json.str(g, "pic", ""), "point", Json.str(g, "point", "0"), "rulePrefix", "", "ruleSuffix", ""));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages).put("articleList", list);
	}

	static Reply activityGoods(Req req, Store store) {
		JsonObject promotion = store.find("promotions", "activityId", req.str("objId"));
		if (promotion == null) {
			return Reply.fail(1002);
		}
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (String id : Json.strings(promotion, "goodsIds")) {
			JsonObject g = store.find("goods", "id", id);
			if (g != null) {
				goods.add(g);
			}
		}
		Req.Page<JsonObject> page = req.page(goods, 20);
		JsonArray list = new JsonArray();
		for (JsonObject g : page.items) {
			String pic = Json.str(g, "pic", "");
			list.add(Json.obj("articleId", Json.integer(g, "id", 0), "articleTitle", Json.str(g, "title", ""),
					"price", Json.str(g, "price", ""), "mPrice", Json.str(g, "marketPrice", ""),
					"picPath", Json.obj("pic50", pic, "pic150", pic, "pic200", pic, "pic240", pic, "pic250", pic),
					"point", Json.str(g, "point", "0"), "pubshType", Json.str(g, "stock", "0"),
					"buyAmount", Json.str(g, "stock", "0"), "rulePrefix", "", "ruleSuffix", ""));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages).put("articleList", list);
	}

	/** The userName of the user asking (username, userName or userId), or null. */
	static String userName(Req req, Store store) {
		JsonObject u = req.user(store);
		return u == null ? null : Json.str(u, "userName");
	}

	static JsonObject followRow(Store store, String user, String articleId) {
		for (JsonObject row : store.where("follows", "userName", user)) {
			if (articleId.equals(Json.str(row, "articleId"))) {
				return row;
			}
		}
		return null;
	}
}
