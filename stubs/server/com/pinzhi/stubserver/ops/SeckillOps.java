// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 秒杀网页: the page SeckillWebViewActivity opens (SECKILLURL?username=…), built from the same sessions and goods
 * as 2177 / 2175 (StartOps, clock-relative). GET /seckill[?limitBuyId=&currentPage=]: the sessions as links (time,
 * state), the chosen session's goods (10 a page) each linked as pzapp:product_detail=<goodsId> with price, market
 * price, the countdown (hh:mm:ss to the end, or to the start when not begun) and the sold-out icon when sold out,
 * and a link to the next page. /seckill/esoterica: the tips page SeckillEsotericaActivity opens (record
 * "seckillTips": title, tips), with the sessions, each a link to its goods on the seckill page (loaded in place).
 */
public final class SeckillOps {

	private SeckillOps() {
	}

	public static void register(ShopServer s) {
		s.onPath("/seckill", SeckillOps::page);
	}

	static Reply tips(Store store, JsonObject sessions) {
		JsonObject tips = store.record("seckillTips");
		StringBuilder b = new StringBuilder("<h1>").append(Json.str(tips, "title", "")).append("</h1><ol>");
		for (String tip : Json.strings(tips, "tips")) {
			b.append("<li>").append(tip).append("</li>");
		}
		b.append("</ol><ul>");
		for (JsonElement e : sessions.getAsJsonArray("limitBuys")) {
			JsonObject session = e.getAsJsonObject();
			b.append("<li><a href=\"").append(ShopServer.get().url("/seckill?limitBuyId=")).append(Json.str(session, "limitBuyId"))
					.append("\">").append(Json.str(session, "time")).append(' ').append(Json.str(session, "state")).append("</a></li>");
		}
		return Reply.html(Json.str(tips, "title", ""), b.append("</ul>"));
	}

	static Reply page(Req req, Store store) {
		JsonObject sessions = StartOps.seckillSessions(req, store).json();
		if (!"/seckill".equals(req.path)) {
			return tips(store, sessions);
		}
		String self = "/seckill?username=" + req.str("username", "");
		int chosen = req.integer("limitBuyId", 0);
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title></title></head><body><div>");
		for (JsonElement e : sessions.getAsJsonArray("limitBuys")) {
			JsonObject session = e.getAsJsonObject();
			int id = Json.integer(session, "limitBuyId", 0);
			if (chosen == 0 && Json.integer(session, "check", 0) == 1) {
				chosen = id;
			}
			b.append("<a href=\"").append(self).append("&limitBuyId=").append(id).append("\">")
					.append(Json.str(session, "time")).append(' ').append(Json.str(session, "state")).append("</a>");
		}
		b.append("</div><ul>");
		Map<String, String> params = new LinkedHashMap<String, String>(req.params);
		params.put("limitBuyId", String.valueOf(chosen));
		JsonObject goods = StartOps.seckillGoods(new Req("2175", "GET", req.path, params, new LinkedHashMap<String, Req.Part>()), store).json();
		for (JsonElement e : goods.getAsJsonArray("activityList")) {
			JsonObject g = e.getAsJsonObject();
			long left = Json.num(g, "differTime", 0) / 1000;
			b.append("<li><a href=\"pzapp:product_detail=").append(Json.str(g, "goodsId")).append("\"><img src=\"")
					.append(Json.str(g, "pic")).append("\"><p>").append(Json.str(g, "title")).append("</p><p>¥")
					.append(Json.str(g, "limitBuyPrice")).append(" <s>¥").append(Json.str(g, "marketPrice")).append("</s></p><p>")
					.append(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)).append("</p>");
			if (Json.integer(g, "state", 0) == 2) {
				b.append("<img src=\"").append(Json.str(g, "rightIcon")).append("\">");
			}
			b.append("</a></li>");
		}
		b.append("</ul>");
		int page = Json.integer(goods, "currentPage", 1);
		if (page < Json.integer(goods, "totalPages", 1)) {
			b.append("<a href=\"").append(self).append("&limitBuyId=").append(chosen).append("&currentPage=").append(page + 1)
					.append("\">&gt;</a>");
		}
		return Reply.raw(200, "text/html;charset=UTF-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}
}
