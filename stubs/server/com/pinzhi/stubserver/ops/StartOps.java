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

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 启动与首页: what the start (splash, upgrade, notice, splash ad) and the home tab send.
 * <pre>
 * 133  version check          -> record "version" {newestVer, newestVerName, downloadUrl, forceUpdate, message}
 *                                (+ latestVersion for com.ralterix.UpgradeBean)
 * 1019 jumbo notice           -> record "jumbo" {show, url}  (JumboAdvBean: ret, show, url). The code is not in
 *                                the tree; 1019 (ApiClient.getShopRecommend, no params, no caller) is the one chosen.
 * GET &lt;path of the seeded jumbo url&gt; -> the notice page JumboAdvActivity shows: jumbo's title, text and its link
 *                                (a topic page, which the notice's web view loads in place)
 * 801  splash ad              -> advPlaces[{advs[AdvBean]}] from table "splashAds"
 * 2170 column page (columnId) -> columnName, bannerInfos[AdvBean], templateInfos[ModuleItem], commendColumnInfos[ColumnItem] (home only)
 * 2171 MODEL_00016 goods list -> fullTitle, currentPage, pageCount, goods[Module16Bean] (columnId = category, 0 = all goods)
 * 2177 seckill sessions       -> limitBuys[SeckillDateBean] computed from table "seckillSessions" and the clock
 * 2175 seckill goods          -> SeckillListBean (ret, currentPage, totalPages, activityList[SeckillBean]), limit 10
 * 228  server time            -> currentTime (ms)
 * </pre>
 * Seed: data/start.json (version, jumbo, splashAds), data/home.json (categories, goods, columns, columnPages,
 * seckillSessions, seckillItems, labels, icons). Rows of modules and banners name goods by "goodsIds"; the
 * answers expand them from table "goods" (ProductInfo: id, image, name, price, gold, sellOutIcon).
 */
public final class StartOps {

	static final int HOME_COLUMN = 2170;

	private static ShopServer server;

	private StartOps() {
	}

	public static void register(ShopServer s) {
		server = s;
		s.seed("start");
		s.seed("home");
		s.on("133", (req, store) -> Reply.of(store.record("version"))
				.put("latestVersion", Json.integer(store.record("version"), "newestVer", 1)));
		s.on("1019", (req, store) -> Reply.ok()
				.put("show", Json.bool(store.record("jumbo"), "show", false))
				.put("url", Json.str(store.record("jumbo"), "url", "")));
		s.onPath(URI.create(Json.str(s.store().record("jumbo"), "url")).getPath(), (req, store) -> {
			JsonObject jumbo = store.record("jumbo");
			return Reply.html(Json.str(jumbo, "title", ""), "<h1>" + Json.str(jumbo, "title", "") + "</h1><p>"
					+ Json.str(jumbo, "text", "") + "</p><a href=\"" + Json.str(jumbo, "link", "") + "\">去看看</a>");
		});
		s.on("801", StartOps::splashAd);
		s.on("2170", StartOps::column);
		s.on("2171", StartOps::goodsList);
		s.on("2177", StartOps::seckillSessions);
		s.on("2175", StartOps::seckillGoods);
		s.on("228", (req, store) -> Reply.ok().put("currentTime", System.currentTimeMillis()));
	}

	// ------------------------------------------------------------------ test hooks

	/** Makes the version check offer versionCode code (the app is 1); force = the user may not skip it. */
	public static void setNewestVersion(int code, String name, boolean force) {
		Store store = ShopServer.start().store();
		synchronized (store) {
			JsonObject v = store.record("version");
			v.addProperty("newestVer", code);
			v.addProperty("newestVerName", name);
			v.addProperty("forceUpdate", force ? "1" : "0");
		}
	}

	/** Turns the jumbo notice on (with its page) or off. */
	public static void setJumbo(boolean show, String url) {
		Store store = ShopServer.start().store();
		synchronized (store) {
			store.record("jumbo").addProperty("show", show);
			if (url != null) {
				store.record("jumbo").addProperty("url", url);
			}
		}
	}

	// ------------------------------------------------------------------ start

	static Reply splashAd(Req req, Store store) {
		JsonArray advs = new JsonArray();
		for (JsonObject ad : store.table("splashAds")) {
			advs.add(expand(store, ad));
		}
		JsonArray places = new JsonArray();
		if (advs.size() > 0) {
			places.add(Json.obj("advs", advs));
		}
		return Reply.ok().put("advPlaces", places);
	}

	// ------------------------------------------------------------------ home / channels

	static Reply column(Req req, Store store) {
		int columnId = req.integer("columnId", HOME_COLUMN);
		JsonObject page = store.find("columnPages", "columnId", columnId);
		if (page == null) {
			return Reply.fail(1001);
		}
		JsonArray banners = new JsonArray();
		for (JsonObject b : Json.objects(page, "bannerInfos")) {
			banners.add(expand(store, b));
		}
		JsonArray modules = new JsonArray();
		for (JsonObject m : Json.objects(page, "templateInfos")) {
			JsonObject module = m.deepCopy();
			if (m.has("title") && m.get("title").isJsonObject()) {
				module.add("title", expand(store, m.getAsJsonObject("title")));
			}
			JsonArray items = new JsonArray();
			for (JsonObject item : Json.objects(m, "advertisementInfos")) {
				items.add(expand(store, item));
			}
			module.add("advertisementInfos", items);
			modules.add(module);
		}
		Reply r = Reply.ok().put("columnName", Json.str(page, "columnName", ""))
				.put("bannerInfos", banners).put("templateInfos", modules);
		if (columnId == HOME_COLUMN) {
			JsonArray columns = new JsonArray();
			for (JsonObject c : store.table("columns")) {
				columns.add(Json.pick(c, "id", "columnId", "name"));
			}
			r.put("commendColumnInfos", columns);
		}
		return r;
	}

	/** MODEL_00016: the goods of a category (and its sub-categories), 0 = all goods; 6 a page unless pageSize says otherwise. */
	static Reply goodsList(Req req, Store store) {
		int categoryId = req.integer("columnId", 0);
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject g : store.table("goods")) {
			if (categoryId == 0 || inCategory(store, Json.integer(g, "categoryId", -1), categoryId)) {
				all.add(g);
			}
		}
		Req.Page<JsonObject> page = req.page(all, 6);
		JsonArray goods = new JsonArray();
		String priceName = Json.str(store.record("labels"), "priceName", "");
		for (JsonObject g : page.items) {
			String id = Json.str(g, "id");
			goods.add(Json.obj("id", Json.integer(g, "id", 0), "goodsId", Json.integer(g, "id", 0),
					"name", Json.str(g, "title", ""), "image", Json.str(g, "pic", ""), "pic", Json.str(g, "pic", ""),
					"priceName", priceName, "price", Json.str(g, "price", ""), "marketPrice", Json.str(g, "marketPrice", ""),
					"commision", Json.str(g, "commission", ""), "rightIcon", Json.str(g, "rightIcon", ""),
					"sellOutIcon", sellOutIcon(store, g), "url", productUrl(id), "goodsPrice", Json.str(g, "price", "")));
		}
		return Reply.ok().put("fullTitle", req.str("fullTitle", "")).put("currentPage", page.currentPage)
				.put("pageCount", page.totalPages).put("goods", goods);
	}

	// ------------------------------------------------------------------ seckill

	static Reply seckillSessions(Req req, Store store) {
		long now = System.currentTimeMillis();
		JsonObject labels = store.record("labels");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		SimpleDateFormat date = new SimpleDateFormat("MM-dd");
		JsonArray list = new JsonArray();
		int checked = -1;
		for (JsonObject s : store.table("seckillSessions")) {
			long start = sessionStart(s, now);
			String state = sessionState(s, now);
			if ("OVER".equals(state)) {
				continue;
			}
			if (checked < 0 && "RUSHING".equals(state)) {
				checked = list.size();
			}
			list.add(Json.obj("limitBuyId", Json.integer(s, "limitBuyId", 0), "timeStamp", start,
					"stateEnum", state, "state", Json.str(labels, state, ""), "time", time.format(new Date(start)),
					"date", date.format(new Date(start)), "check", 0));
		}
		if (list.size() > 0) {
			list.get(checked < 0 ? 0 : checked).getAsJsonObject().addProperty("check", 1);
		}
		return Reply.ok().put("limitBuys", list);
	}

	static Reply seckillGoods(Req req, Store store) {
		long now = System.currentTimeMillis();
		int limitBuyId = req.integer("limitBuyId", 0);
		JsonObject session = store.find("seckillSessions", "limitBuyId", limitBuyId);
		Req.Page<JsonObject> page = req.page(store.where("seckillItems", "limitBuyId", limitBuyId), 10);
		JsonArray list = new JsonArray();
		for (JsonObject item : page.items) {
			JsonObject g = store.find("goods", "id", Json.str(item, "goodsId"));
			if (g == null || session == null) {
				continue;
			}
			long start = sessionStart(session, now);
			long end = start + Json.num(session, "hours", 1) * 3600000L;
			String sessionState = sessionState(session, now);
			int state;
			if ("RUSHING".equals(sessionState)) {
				state = Json.integer(item, "stock", 0) > 0 ? 0 : 2;
			} else if ("OVER".equals(sessionState)) {
				state = -1;
			} else {
				state = 1;
			}
			long differ = state == 1 ? start - now : (state == -1 ? 0 : Math.max(0, end - now));
			list.add(Json.obj("activityId", Json.integer(item, "activityId", 0),
					"articleId", Json.integer(g, "id", 0), "goodsId", Json.integer(g, "id", 0),
					"title", Json.str(g, "title", ""), "fullTitle", Json.str(g, "title", ""),
					"pic", Json.str(g, "pic", ""), "picThumb", Json.str(g, "pic", ""),
					"marketPrice", Json.str(g, "marketPrice", ""), "limitBuyPrice", Json.str(item, "limitBuyPrice", ""),
					"goodsPrice", Json.str(item, "limitBuyPrice", ""), "limitBuyPoint", Json.str(item, "limitBuyPoint", "0"),
					"commissionValue", Json.str(g, "commission", ""), "buyAmount", Json.integer(item, "buyAmount", 0),
					"rightIcon", state == 2 ? sellOutIcon(store, null) : Json.str(g, "rightIcon", ""),
					"state", state, "currentTime", now, "startTime", start, "endTime", end,
					"differTime", differ, "surTime", Math.max(0, end - now), "disTime", Math.max(0, start - now),
					"url", productUrl(Json.str(g, "id"))));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages)
				.put("activityList", list);
	}

	/** Session start: this hour (local time) plus startOffsetHours, so the seed stays current. */
	static long sessionStart(JsonObject session, long now) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() + Json.num(session, "startOffsetHours", 0) * 3600000L;
	}

	/** RUSHING (running), SOON_BEGIN (later today), TOMMORROW (a later day), OVER. */
	static String sessionState(JsonObject session, long now) {
		long start = sessionStart(session, now);
		long end = start + Json.num(session, "hours", 1) * 3600000L;
		if (now >= end) {
			return "OVER";
		}
		if (now >= start) {
			return "RUSHING";
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(new Date(start)).equals(day.format(new Date(now))) ? "SOON_BEGIN" : "TOMMORROW";
	}

	// ------------------------------------------------------------------ shared helpers

	/** A copy of a banner / module item with "goodsIds" turned into goods[ProductInfo]. */
	public static JsonObject expand(Store store, JsonObject item) {
		JsonObject copy = item.deepCopy();
		if (item.has("goodsIds")) {
			JsonArray goods = new JsonArray();
			for (JsonElement id : item.getAsJsonArray("goodsIds")) {
				JsonObject g = store.find("goods", "id", id.getAsString());
				if (g != null) {
					goods.add(productInfo(store, g));
				}
			}
			copy.remove("goodsIds");
			copy.add("goods", goods);
		}
		return copy;
	}

	/** ProductInfo as the home modules read it: id (text), image, name, price, gold, sellOutIcon. */
	public static JsonObject productInfo(Store store, JsonObject g) {
		return Json.obj("id", Json.str(g, "id"), "image", Json.str(g, "pic", ""), "name", Json.str(g, "title", ""),
				"price", Json.str(g, "price", ""), "gold", Json.str(g, "gold", ""), "sellOutIcon", sellOutIcon(store, g));
	}

	/** The sold-out corner icon for goods without stock (null g: the icon itself), else "". */
	public static String sellOutIcon(Store store, JsonObject g) {
		if (g == null || Json.num(g, "stock", 1) <= 0) {
			return Json.str(store.record("icons"), "sellOut", "");
		}
		return "";
	}

	/** True when category id is root or lies under it (table "categories", parentId links). */
	public static boolean inCategory(Store store, int id, int root) {
		for (int guard = 0; id > 0 && guard < 10; guard++) {
			if (id == root) {
				return true;
			}
			JsonObject c = store.find("categories", "id", id);
			id = c == null ? 0 : Json.integer(c, "parentId", 0);
		}
		return false;
	}

	/** The goods page the app opens in its web view: <PhoneDomain or host>/product/<id>.html */
	public static String productUrl(String id) {
		String base = server.config("PhoneDomain");
		if (base == null || base.trim().length() == 0) {
			base = server.host();
		}
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/product/" + id + ".html";
	}
}
