// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券: the coupons users hold and the rules they come from (data/coupon.json).
 * <pre>
 * 105  my coupons (username)           -> coupons[CouponInfoBean]; isUsable "1" = usable, "0" = used or expired
 *                                         (status "0" normal, negative = used); futureStatus "1" starts later,
 *                                         "2" expires within 3 days
 * 824  rule filters (ruleId)            -> filterList[{id, name}] = the categories of the rule's goods, onlyOne (0/1)
 * 825  goods of a rule (ruleId, currentPage, pageSize 20, order = chosen category ids, comma separated)
 *                                      -> GoodsListBean {currentPage, totalPages, articleList[GoodsBean]}
 * GET /coupon/receiveCouponResult.do?ruleId=&username=   the claim page a scanned coupon code opens: gives the
 *                                         user one coupon of the rule (once per rule) and links to its goods
 *                                         (/coupon/skip?…) or, on failure, to /coupon/error
 * GET /coupon?username=                  the coupon welfare page (COUNPON_URL): each rule with its claim page for
 *                                         the user and pzapp:coupon/market=ruleId=&amp;discount=&amp;limitPrice=&amp;allCat=&amp;title=
 *                                         (other /coupon/… pages stay empty)
 * </pre>
 * Table "coupons": CouponInfoBean fields + userName + serials (the number checkout sends back); table "couponRules":
 * ruleId, name, value, needValue, allCat, categoryIds, onlyOne, activeDateTime, expireDateTime (yyyy.MM.dd).
 * Checkout marks a used coupon with status "-1". The club/member-centre operations live in ClubOps, registered here.
 */
public final class CouponOps {

	private CouponOps() {
	}

	public static void register(ShopServer s) {
		s.seed("coupon");
		s.on("105", CouponOps::myCoupons);
		s.on("824", CouponOps::ruleFilters);
		s.on("825", CouponOps::ruleGoods);
		s.onPath("/coupon/receiveCouponResult.do", CouponOps::claim);
		s.onPath("/coupon", CouponOps::welfare);
		ClubOps.register(s);
	}

	static Reply myCoupons(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : store.where("coupons", "userName", Json.str(user, "userName"))) {
			list.add(withState(c));
		}
		return Reply.ok().put("coupons", list);
	}

	/** A copy of a coupon with isUsable and futureStatus as of today. */
	public static JsonObject withState(JsonObject c) {
		JsonObject copy = c.deepCopy();
		String today = day(0);
		String active = day(Json.str(c, "activeDateTime", ""));
		String expire = day(Json.str(c, "expireDateTime", ""));
		boolean usable = "0".equals(Json.str(c, "status")) && expire.compareTo(today) >= 0;
		copy.addProperty("isUsable", usable ? "1" : "0");
		copy.addProperty("futureStatus", !usable ? "0" : active.compareTo(today) > 0 ? "1"
				: expire.compareTo(day(3)) <= 0 ? "2" : "0");
		return copy;
	}

	static Reply ruleFilters(Req req, Store store) {
		JsonObject rule = store.find("couponRules", "ruleId", req.str("ruleId"));
		if (rule == null) {
			return Reply.fail(1001, "优惠券不存在");
		}
		Map<String, JsonObject> cats = new LinkedHashMap<String, JsonObject>();
		for (JsonObject g : ruleGoods(store, rule)) {
			JsonObject cat = store.find("categories", "id", Json.str(g, "categoryId"));
			if (cat != null && !cats.containsKey(Json.str(cat, "id"))) {
				cats.put(Json.str(cat, "id"), Json.obj("id", Json.str(cat, "id"), "name", Json.str(cat, "name")));
			}
		}
		return Reply.ok().put("filterList", Json.array(cats.values())).put("onlyOne", Json.integer(rule, "onlyOne", 0));
	}

	static Reply ruleGoods(Req req, Store store) {
		JsonObject rule = store.find("couponRules", "ruleId", req.str("ruleId"));
		if (rule == null) {
			return Reply.fail(1001, "优惠券不存在");
		}
		List<JsonObject> goods = ruleGoods(store, rule);
		if (req.has("order")) {
			List<JsonObject> chosen = new ArrayList<JsonObject>();
			for (JsonObject g : goods) {
				for (String id : req.str("order").split(",")) {
					if (id.trim().matches("\\d+") && StartOps.inCategory(store, Json.integer(g, "categoryId", 0),
							Integer.parseInt(id.trim()))) {
						chosen.add(g);
						break;
					}
				}
			}
			goods = chosen;
		}
		Req.Page<JsonObject> page = req.page(goods, 20);
		JsonArray articles = new JsonArray();
		for (JsonObject g : page.items) {
			articles.add(HomeOps.goodsBean(store, g));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages)
				.put("articleList", articles);
	}

	/** The goods a rule applies to: every goods for allCat "1", else the goods under its categories. */
	static List<JsonObject> ruleGoods(Store store, JsonObject rule) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : store.table("goods")) {
			boolean in = "1".equals(Json.str(rule, "allCat"));
			for (String c : Json.strings(rule, "categoryIds")) {
				in = in || StartOps.inCategory(store, Json.integer(g, "categoryId", 0), Integer.parseInt(c));
			}
			if (in) {
				list.add(g);
			}
		}
		return list;
	}

	/** The coupon welfare page: each rule by name, its claim link for the user and its goods link. */
	static Reply welfare(Req req, Store store) throws UnsupportedEncodingException {
		if (!"/coupon".equals(req.path)) {
			return Reply.html();
		}
		StringBuilder b = new StringBuilder("<h1>优惠券福利</h1><ul>");
		for (JsonObject rule : store.table("couponRules")) {
			b.append("<li><p>").append(Json.str(rule, "name")).append("</p><a href=\"")
					.append(ShopServer.get().url("/coupon/receiveCouponResult.do?ruleId=" + Json.str(rule, "ruleId") + "&username="
							+ URLEncoder.encode(req.str("username", ""), "UTF-8")))
					.append("\">领取</a> <a href=\"pzapp:coupon/market=").append(ruleQuery(rule)).append("\">去使用</a></li>");
		}
		return Reply.html("优惠券福利", b.append("</ul>"));
	}

	/** The claim page: one coupon of the rule for the user, then a link to the rule's goods. */
	static Reply claim(Req req, Store store) throws UnsupportedEncodingException {
		JsonObject rule = store.find("couponRules", "ruleId", req.str("ruleId"));
		JsonObject user = store.findUser(req.str("username"));
		if (rule == null || user == null) {
			return page(ShopServer.get().url("/coupon/error"));
		}
		String userName = Json.str(user, "userName");
		boolean had = false;
		for (JsonObject c : store.where("coupons", "userName", userName)) {
			had = had || Json.str(rule, "ruleId").equals(Json.str(c, "ruleId"));
		}
		if (!had) {
			JsonObject c = Json.pick(rule, "ruleId", "name", "value", "needValue", "allCat", "activeDateTime",
					"expireDateTime");
			long seq = store.nextId("coupons", "seq");
			c.addProperty("seq", seq);
			c.addProperty("serials", "CP" + (300000 + seq));
			c.addProperty("userName", userName);
			c.addProperty("status", "0");
			store.table("coupons").add(c);
			ShopServer.log("coupon " + c.get("serials") + " of rule " + Json.str(rule, "ruleId") + " given to " + userName);
		}
		return page(ShopServer.get().url("/coupon/skip?" + ruleQuery(rule)));
	}

	/** ruleId=&amp;discount=&amp;limitPrice=&amp;allCat=&amp;title= of a rule, as its /coupon/skip and pzapp:coupon/market links carry it. */
	static String ruleQuery(JsonObject rule) throws UnsupportedEncodingException {
		return "ruleId=" + Json.str(rule, "ruleId") + "&discount=" + Json.str(rule, "value") + "&limitPrice="
				+ Json.str(rule, "needValue") + "&allCat=" + Json.str(rule, "allCat") + "&title="
				+ URLEncoder.encode(Json.str(rule, "name"), "UTF-8");
	}

	private static Reply page(String link) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title></title></head><body>"
				+ "<a href=\"" + link.replace("&", "&amp;") + "\"></a></body></html>";
		return Reply.raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** yyyy.MM.dd of today plus days. */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
	}

	/** A date text in yyyy.MM.dd (accepts yyyy-MM-dd too). */
	static String day(String text) {
		return text.length() >= 10 ? text.substring(0, 10).replace('-', '.') : text;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
