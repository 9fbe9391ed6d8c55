// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * 官方消息: the official / system messages a shop owner reads (OfficialAndSystemMessageActivity).
 * <pre>
 * 977  message page (currentPage, pageSize=5; no user id) -> currentPage, totalPages,
 *      messageList[OfficialMessageListBean: id, messageType, messageTitle, messageText, imgUrl, materialUrl,
 *      shareImgUrl, shareSubTitle, sendTime], newest first
 * 978  mark read (messageId)  -> ret 1000 and the row's "read" set; an unknown id -> 1001
 * GET /web/material/&lt;id&gt;.html -> the material page of OfficialMessageMaterialWebActivity: the message's title,
 *      materialText and goods (goodsIds), each linked to its goods page /wx/productDetail.do?id=&lt;goodsId&gt;&amp;description=
 *      &lt;URL-encoded Base64 of "title,price,picture"&gt;&amp; (the screen's client adds shopId and isApp, loads it in place
 *      and shares the goods with that text)
 * GET /wx/productDetail.do?id= -> that goods page: picture, title, price, and the buy link pzapp:showdialog?message=good
 * </pre>
 * Seed: data/message.json (table "officialMessages"; "read", "materialText", "goodsIds" are kept in the store only).
 */
public final class MessageOps {

	private MessageOps() {
	}

	public static void register(ShopServer s) {
		s.seed("message");
		s.on("977", MessageOps::page);
		s.on("978", (req, store) -> {
			JsonObject row = store.find("officialMessages", "id", req.str("messageId"));
			if (row == null) {
				return Reply.fail(1001);
			}
			row.addProperty("read", true);
			return Reply.ok();
		});
		s.onPath("/web/material/", MessageOps::material);
		s.onPath("/wx/productDetail.do", (req, store) -> {
			JsonObject g = store.find("goods", "id", req.str("id"));
			return g == null ? Reply.html() : Reply.html(Json.str(g, "title"), "<img src=\"" + Json.str(g, "pic", "")
					+ "\"><h1>" + Json.str(g, "title") + "</h1><p>¥" + Json.str(g, "price") + " <s>¥" + Json.str(g, "marketPrice")
					+ "</s></p><a href=\"pzapp:showdialog?message=good\">立即购买</a>");
		});
	}

	static Reply material(Req req, Store store) throws UnsupportedEncodingException {
		JsonObject m = store.find("officialMessages", "id", req.path.replaceAll("^/web/material/|\\.html?$", ""));
		if (m == null) {
			return Reply.html();
		}
		StringBuilder b = new StringBuilder("<h1>").append(Json.str(m, "messageTitle")).append("</h1><p>")
				.append(Json.str(m, "materialText", "")).append("</p><ul>");
		for (String id : Json.strings(m, "goodsIds")) {
			JsonObject g = store.find("goods", "id", id);
			if (g != null) {
				String share = Json.str(g, "title") + "," + Json.str(g, "price") + "," + Json.str(g, "pic", "");
				b.append(HomeOps.goodsItem(g, ShopServer.get().url("/wx/productDetail.do?id=" + id + "&description=")
						+ URLEncoder.encode(Base64.getEncoder().encodeToString(share.getBytes(StandardCharsets.UTF_8)), "UTF-8")
						+ "&"));
			}
		}
		return Reply.html(Json.str(m, "messageTitle"), b.append("</ul>"));
	}

	static Reply page(Req req, Store store) {
		List<JsonObject> all = new ArrayList<JsonObject>(store.table("officialMessages"));
		all.sort((a, b) -> Json.str(b, "sendTime", "").compareTo(Json.str(a, "sendTime", "")));
		Req.Page<JsonObject> page = req.page(all, 5);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject m : page.items) {
			JsonObject item = m.deepCopy();
			item.remove("read");
			item.remove("materialText");
			item.remove("goodsIds");
			items.add(item);
		}
		return Reply.ok().put("messageList", items).put("currentPage", page.currentPage)
				.put("totalPages", page.totalPages);
	}
}
