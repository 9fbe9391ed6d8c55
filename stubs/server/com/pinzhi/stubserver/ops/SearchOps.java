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
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 搜索: goods search of SearchResultActivity and the search screen's suggestions, over table "goods".
 * <pre>
 * 1010 search (keyword, categoryId, brandIds, attrs, sort, pageSize 10, page)
 *      -> sid, totalPages, errorWord, correctWord, tip, condition{page, categoryId, brandIds[], attributeFilters[]},
 *         filterAttrs[{id -1 brands / -2 categories, name, attrValues[{name, value, img}]}], products[SearchGoodBean]
 *      keyword: every word (blank-separated; "null" ignored) is in the title, brand or category name;
 *      categoryId: the category and its sub-categories; brandIds: brand names, comma-separated;
 *      sort: sellCount|price|updateTime _asc|_desc (updateTime: the row's updateTime, else its id); else table order.
 *      Each search is kept in table "searches" (sid, keyword, count).
 * 1011 recommendations (browseIds ≤5, userId) -> products[]: goods of the browsed goods' categories, browsed ones left out
 * 804  suggestions (key) -> keywords[]: titles, brands and category names containing key, then recorded keywords; ≤10
 * 812  record a search of a logged-in user (keyword, userId) -> table "searchKeywords"
 * GET  stat/search (uid, pid, sid, …) -> a row of table "searchStats"
 * </pre>
 * Seed data/search.json: record "searchLabels" (names of the brand and category filter groups).
 */
public final class SearchOps {

	private SearchOps() {
	}

	public static void register(ShopServer s) {
		s.seed("search");
		s.on("1010", SearchOps::search);
		s.on("1011", SearchOps::recommend);
		s.on("804", SearchOps::suggest);
		s.on("812", (req, store) -> {
			store.insert("searchKeywords", "id", Json.obj("userId", req.str("userId", ""),
					"keyword", req.str("keyword", ""), "time", System.currentTimeMillis()));
			return Reply.ok();
		});
		s.onPath("/stat/search", (req, store) -> {
			store.insert("searchStats", "id", Json.obj("uid", req.str("uid", ""), "pid", req.str("pid", ""),
					"sid", req.str("sid", ""), "source", req.str("source", ""), "time", System.currentTimeMillis()));
			return Reply.ok();
		});
	}

	static Reply search(Req req, Store store) {
		String keyword = req.str("keyword", "");
		String categoryId = req.has("categoryId") ? req.str("categoryId").trim() : null;
		List<String> brands = split(req.str("brandIds", ""), ",");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : store.table("goods")) {
			if (matches(store, g, keyword) && (categoryId == null
					|| StartOps.inCategory(store, Json.integer(g, "categoryId", -1), toInt(categoryId)))) {
				found.add(g);
			}
		}
		// 筛选项取自关键词和目录命中的商品, 品牌筛选前
		JsonArray filterAttrs = filterAttrs(store, found);
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject g : found) {
			if (brands.isEmpty() || brands.contains(Json.str(g, "brand", ""))) {
				goods.add(g);
			}
		}
		sort(goods, req.str("sort", ""));
		Req.Page<JsonObject> page = req.page(goods, 10);
		JsonArray products = new JsonArray();
		for (JsonObject g : page.items) {
			products.add(searchGood(store, g));
		}
		JsonObject row = store.insert("searches", "sid", Json.obj("keyword", keyword, "count", goods.size()));
		JsonObject condition = Json.obj("page", page.currentPage, "categoryId", categoryId,
				"brandIds", brands, "attributeFilters", new JsonArray());
		return Reply.ok().put("sid", Json.str(row, "sid")).put("totalPages", page.totalPages).put("errorWord", false)
				.put("correctWord", "").put("tip", "").put("condition", condition).put("filterAttrs", filterAttrs)
				.put("products", products);
	}

	static Reply recommend(Req req, Store store) {
		List<String> browsed = split(req.str("browseIds", ""), ",");
		Set<Integer> categories = new LinkedHashSet<Integer>();
		for (String id : browsed) {
			JsonObject g = store.find("goods", "id", id);
			if (g != null) {
				categories.add(Json.integer(g, "categoryId", -1));
			}
		}
		JsonArray products = new JsonArray();
		for (JsonObject g : store.table("goods")) {
			if (categories.contains(Json.integer(g, "categoryId", -1)) && !browsed.contains(Json.str(g, "id"))) {
				products.add(searchGood(store, g));
			}
		}
		return Reply.ok().put("products", products);
	}

	static Reply suggest(Req req, Store store) {
		String key = req.str("key", "").trim().toLowerCase(Locale.ROOT);
		Set<String> words = new LinkedHashSet<String>();
		if (key.length() > 0) {
			for (JsonObject g : store.table("goods")) {
				addIfContains(words, Json.str(g, "title", ""), key);
				addIfContains(words, Json.str(g, "brand", ""), key);
			}
			for (JsonObject c : store.table("categories")) {
				addIfContains(words, Json.str(c, "name", ""), key);
			}
			for (JsonObject k : store.table("searchKeywords")) {
				addIfContains(words, Json.str(k, "keyword", ""), key);
			}
		}
		List<String> list = new ArrayList<String>(words);
		return Reply.ok().put("keywords", list.subList(0, Math.min(10, list.size())));
	}

	// ------------------------------------------------------------------ helpers

	/** SearchResultBean.SearchGoodBean of a goods row. */
	static JsonObject searchGood(Store store, JsonObject g) {
		String icon = StartOps.sellOutIcon(store, g);
		return Json.obj("pId", Json.integer(g, "id", 0), "title", Json.str(g, "title", ""), "imgPath", Json.str(g, "pic", ""),
				"marketPrice", Json.str(g, "marketPrice", ""), "rulePrefix", "", "ruleSuffix", "",
				"rightIcon", icon.length() > 0 ? icon : Json.str(g, "rightIcon", ""),
				"price", Json.obj("name", Json.str(store.record("labels"), "priceName", ""), "value", Json.str(g, "price", ""),
						"commissionValue", Json.str(g, "commission", "")));
	}

	private static JsonArray filterAttrs(Store store, List<JsonObject> goods) {
		Map<String, String> brands = new LinkedHashMap<String, String>();
		Map<String, String> categories = new LinkedHashMap<String, String>();
		for (JsonObject g : goods) {
			brands.put(Json.str(g, "brand", ""), Json.str(g, "brand", ""));
			JsonObject c = store.find("categories", "id", Json.str(g, "categoryId"));
			if (c != null) {
				categories.put(Json.str(c, "id"), Json.str(c, "name", ""));
			}
		}
		brands.remove("");
		JsonObject labels = store.record("searchLabels");
		JsonArray attrs = new JsonArray();
		if (!brands.isEmpty()) {
			attrs.add(Json.obj("id", -1, "name", Json.str(labels, "brand", ""), "attrValues", values(brands)));
		}
		if (!categories.isEmpty()) {
			attrs.add(Json.obj("id", -2, "name", Json.str(labels, "category", ""), "attrValues", values(categories)));
		}
		return attrs;
	}

	private static JsonArray values(Map<String, String> valueToName) {
		JsonArray a = new JsonArray();
		for (Map.Entry<String, String> e : valueToName.entrySet()) {
			a.add(Json.obj("name", e.getValue(), "value", e.getKey(), "img", ""));
		}
		return a;
	}

	private static boolean matches(Store store, JsonObject g, String keyword) {
		JsonObject c = store.find("categories", "id", Json.str(g, "categoryId"));
		String text = (Json.str(g, "title", "") + " " + Json.str(g, "brand", "") + " "
				+ (c == null ? "" : Json.str(c, "name", ""))).toLowerCase(Locale.ROOT);
		for (String word : split(keyword, "\\s+")) {
			if (!"null".equals(word) && !text.contains(word.toLowerCase(Locale.ROOT))) {
				return false;
			}
		}
		return true;
	}

	private static void sort(List<JsonObject> goods, String sort) {
		int cut = sort.lastIndexOf('_');
		if (cut < 0) {
			return;
		}
		final String field = sort.substring(0, cut);
		Comparator<JsonObject> order;
		if ("price".equals(field)) {
			order = Comparator.comparingDouble(g -> Json.dbl(g, "price", 0));
		} else if ("sellCount".equals(field)) {
			order = Comparator.comparingLong(g -> Json.num(g, "sellCount", 0));
		} else if ("updateTime".equals(field)) {
			order = Comparator.comparingLong(g -> Json.num(g, "updateTime", Json.num(g, "id", 0)));
		} else {
			return;
		}
		Collections.sort(goods, sort.endsWith("_desc") ? order.reversed() : order);
	}

	private static List<String> split(String text, String separator) {
		List<String> list = new ArrayList<String>();
		for (String part : Arrays.asList(text == null ? new String[0] : text.trim().split(separator))) {
			if (part.trim().length() > 0) {
				list.add(part.trim());
			}
		}
		return list;
	}

	private static void addIfContains(Set<String> words, String word, String key) {
		if (word.toLowerCase(Locale.ROOT).contains(key)) {
			words.add(word);
		}
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
