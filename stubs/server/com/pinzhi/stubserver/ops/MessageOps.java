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

/**
 * 官方消息: the official / system messages a shop owner reads (OfficialAndSystemMessageActivity).
 * <pre>
 * 977  message page (currentPage, pageSize=5; no user id) -> currentPage, totalPages,
 *      messageList[OfficialMessageListBean: id, messageType, messageTitle, messageText, imgUrl, materialUrl,
 *      shareImgUrl, shareSubTitle, sendTime], newest first
 * 978  mark read (messageId)  -> ret 1000 and the row's "read" set; an unknown id -> 1001
 * </pre>
 * Seed: data/message.json (table "officialMessages"; "read" is kept in the store only).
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
	}

	static Reply page(Req req, Store store) {
		List<JsonObject> all = new ArrayList<JsonObject>(store.table("officialMessages"));
		all.sort((a, b) -> Json.str(b, "sendTime", "").compareTo(Json.str(a, "sendTime", "")));
		Req.Page<JsonObject> page = req.page(all, 5);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject m : page.items) {
			JsonObject item = m.deepCopy();
			item.remove("read");
			items.add(item);
		}
		return Reply.ok().put("messageList", items).put("currentPage", page.currentPage)
				.put("totalPages", page.totalPages);
	}
}
