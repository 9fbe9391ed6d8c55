// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题: the goods lists that banners / modules of type PRODUCT_LIST, pushes and the VIP area open
 * (HomeTopicActivity, VipMemberAreaActivity). Column pages, module lists and seckill are in StartOps.
 * <pre>
 * 129 topic goods (objId, vip, currentPage, pageSize 20) -> currentPage, totalPages, articleList[GoodsBean]
 *     objId = a row of table "topics" (data/home.json: id, title, vip, goodsIds); objId -1 with vip=1 = the goods of
 *     every vip topic. GoodsListBean is read without checking ret.
 * GET /web/topic/&lt;id&gt;.html, &lt;topicServer path&gt;&lt;id or page&gt;.html -> the topic page HomeWebviewActivity opens: the topic's
 *     goods as pzapp:product_detail=&lt;goodsId&gt;, the whole list as pzapp:product_list=&lt;id&gt; (HomeTopicActivity), and
 *     the links to the VIP area (pzapp:temple=vip), the seckill (pzapp:temple=time_limited_sales) and phone top-up
 *     (pzapp:phoneRecharge=)
 * </pre>
 */
public final class HomeOps {

	private HomeOps() {
	}

	public static void register(ShopServer s) {
		s.on("129", HomeOps::topicGoods);
		s.onPath("/web/topic/", HomeOps::topicPage);
		String topics = s.config("topicServer");
		if (topics != null && URI.create(topics.trim()).getPath().length() > 1) {
			s.onPath(URI.create(topics.trim()).getPath(), HomeOps::topicPage);
		}
	}

	static Reply topicPage(Req req, Store store) {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1).replaceAll("\\.html?$", "");
		JsonObject topic = store.find("topics", "id", name);
		topic = topic != null ? topic : store.find("topics", "page", name);
		if (topic == null) {
			return Reply.html();
		}
		StringBuilder b = new StringBuilder("<h1>").append(Json.str(topic, "title")).append("</h1><ul>");
		detailItems(b, store, topic);
		b.append("</ul><p><a href=\"pzapp:product_list=").append(Json.str(topic, "id")).append("\">全部商品</a></p>")
				.append("<p><a href=\"pzapp:temple=vip\">VIP专区</a> <a href=\"pzapp:temple=time_limited_sales\">限时秒杀</a>")
				.append(" <a href=\"pzapp:phoneRecharge=\">手机充值</a></p>");
		return Reply.html(Json.str(topic, "title"), b);
	}

	/** The row's goods (goodsIds), each linked to its goods details. */
	static void detailItems(StringBuilder b, Store store, JsonObject row) {
		for (String id : Json.strings(row, "goodsIds")) {
			JsonObject g = store.find("goods", "id", id);
			if (g != null) {
				b.append(goodsItem(g, "pzapp:product_detail=" + id));
			}
		}
	}

	/** One goods of a page, linked to href: picture, title, price and market price. */
	static String goodsItem(JsonObject g, String href) {
		return "<li><a href=\"" + href + "\"><img src=\"" + Json.str(g, "pic", "") + "\"><p>" + Json.str(g, "title", "")
				+ "</p><p>¥" + Json.str(g, "price", "") + " <s>¥" + Json.str(g, "marketPrice", "") + "</s></p></a></li>";
	}

	static Reply topicGoods(Req req, Store store) {
		int objId = req.integer("objId", -1);
		boolean vip = req.bool("vip", false);
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject topic : store.table("topics")) {
			boolean match = objId > 0 ? Json.integer(topic, "id", 0) == objId : vip && Json.bool(topic, "vip", false);
			if (!match) {
				continue;
			}
			for (String id : Json.strings(topic, "goodsIds")) {
				JsonObject g = store.find("goods", "id", id);
				if (g != null && !goods.contains(g)) {
					goods.add(g);
				}
			}
		}
		Req.Page<JsonObject> page = req.page(goods, 20);
		JsonArray list = new JsonArray();
		for (JsonObject g : page.items) {
			list.add(goodsBean(store, g));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages)
				.put("articleList", list);
	}

	/** A goods row as bean.GoodsBean (the goods lists of topics, coupons, promotions). */
	public static JsonObject goodsBean(Store store, JsonObject g) {
		String id = Json.str(g, "id");
		return Json.obj("articleId", Json.integer(g, "id", 0), "articleTitle", Json.str(g, "title", ""),
				"price", Json.str(g, "price", ""), "mPrice", Json.str(g, "marketPrice", ""),
				"bPrice", Json.str(g, "price", ""), "point", Json.str(g, "point", ""),
				"sellCount", Json.str(g, "sellCount", "0"), "buyAmount", Json.str(g, "sellCount", "0"),
				"pubshType", Json.num(g, "stock", 0) > 0 ? "1" : "0", "isCommon", "1",
				"picPath", Json.str(g, "pic", ""), "picPathThumb", Json.str(g, "pic", ""),
				"commissionValue", Json.str(g, "commission", ""), "rulePrefix", "", "ruleSuffix", "",
				"url", StartOps.productUrl(id), "shareUrl", StartOps.productUrl(id));
	}
}
