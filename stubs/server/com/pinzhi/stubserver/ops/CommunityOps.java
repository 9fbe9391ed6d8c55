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
import java.util.Collections;
import java.util.List;

/**
 * 社区与分享: posts of the community tab, their goods, likes, comments (with pictures) and replies.
 * <pre>
 * 1035 tabs                    -> communityTabs[{id, title}]
 * 1018 posts of a tab          -> currentPage, pageCount, communityArticles[{id, title, content, createTime, type, images}]
 *                                 (tabId, currentPage, pageSize 5; newest first)
 * 1027 goods/likes of posts    -> communityArticles[{id, goods{id, price, marketPrice, commission, canbuyLevel, canbuyCount},
 *                                 support, supportCount, commentCount}] (ids "1,2", username)
 * 1028 like / unlike           -> ret (username, id, support "true"/"false")
 * 1030 comments of a post      -> currentPage, totalPages, commentLevel, commentList[CommunityCommentBean + replyList]
 * 1034 comment picture upload  -> uploadResult{origPath, zoomPath} (multipart file1, username)
 * 1029 comment                 -> ret (username, id, content, images [{"image","zipImage"}]); no text and no picture: 1002
 * 1031 delete own comment      -> ret (username, id, commentId)
 * 1033 reply                   -> replyList of the comment (username, commentId, replyId: reply answered, none = the comment)
 * 1032 delete own reply        -> replyList of the comment (username, commentId, replyId)
 * 1026 recommended goods       -> currentPage, totalPages, products[{pId, title, imgPath, marketPrice, price{name, value, commissionValue}}]
 * 1021 share of a post counted -> ret (id)
 * 115  share record            -> ret (username, cps, objType, objId), row in "shareRecords"
 * </pre>
 * Seed: data/community.json (communityTabs, communityArticles with goodsId, canbuyLevel, commentLevel, supporters
 * (user names), shareCount; communityComments; communityReplies). Goods come from table "goods" (StartOps).
 * Comments and replies name their author by memberId = the user's userId (the app compares it with its own).
 */
public final class CommunityOps {

	private static ShopServer server;

	private CommunityOps() {
	}

	public static void register(ShopServer s) {
		server = s;
		s.seed("community");
		s.on("1035", (req, store) -> Reply.ok().put("communityTabs", store.table("communityTabs")));
		s.on("1018", CommunityOps::articles);
		s.on("1027", CommunityOps::articleGoods);
		s.on("1028", CommunityOps::support);
		s.on("1030", CommunityOps::comments);
		s.on("1034", CommunityOps::upload);
		s.on("1029", CommunityOps::submitComment);
		s.on("1031", CommunityOps::deleteComment);
		s.on("1033", CommunityOps::reply);
		s.on("1032", CommunityOps::deleteReply);
		s.on("1026", CommunityOps::recommend);
		s.on("1021", CommunityOps::shareCount);
		s.on("115", CommunityOps::shareRecord);
	}

	static Reply articles(Req req, Store store) {
		List<JsonObject> all = new ArrayList<JsonObject>(store.where("communityArticles", "tabId", req.str("tabId", "")));
		Collections.reverse(all);
		Req.Page<JsonObject> page = req.page(all, 5);
		JsonArray list = new JsonArray();
		for (JsonObject a : page.items) {
			list.add(Json.pick(a, "id", "title", "content", "createTime", "type", "images"));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("pageCount", page.totalPages)
				.put("communityArticles", list);
	}

	static Reply articleGoods(Req req, Store store) {
		String username = req.str("username", "");
		JsonArray list = new JsonArray();
		for (String id : req.str("ids", "").split(",")) {
			JsonObject a = store.find("communityArticles", "id", id.trim());
			if (a == null) {
				continue;
			}
			JsonObject row = Json.obj("id", Json.integer(a, "id", 0), "support", Json.strings(a, "supporters").contains(username),
					"supportCount", Json.strings(a, "supporters").size(),
					"commentCount", store.where("communityComments", "articleId", id.trim()).size());
			JsonObject g = store.find("goods", "id", Json.str(a, "goodsId"));
			if (g != null) {
				row.add("goods", Json.obj("id", Json.integer(g, "id", 0), "price", Json.str(g, "price", ""),
						"marketPrice", Json.str(g, "marketPrice", ""), "commission", Json.str(g, "commission", ""),
						"canbuyLevel", a.get("canbuyLevel"), "canbuyCount", Json.integer(g, "stock", 0)));
			}
			list.add(row);
		}
		return Reply.ok().put("communityArticles", list);
	}

	static Reply support(Req req, Store store) {
		JsonObject user = req.user(store);
		JsonObject a = store.find("communityArticles", "id", req.str("id"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (a == null) {
			return Reply.fail(1002);
		}
		String name = Json.str(user, "userName");
		List<String> supporters = Json.strings(a, "supporters");
		supporters.remove(name);
		if (req.bool("support", false)) {
			supporters.add(name);
		}
		a.add("supporters", Json.array(supporters));
		return Reply.ok();
	}

	static Reply comments(Req req, Store store) {
		JsonObject a = store.find("communityArticles", "id", req.str("id"));
		if (a == null) {
			return Reply.fail(1002);
		}
		List<JsonObject> all = new ArrayList<JsonObject>(store.where("communityComments", "articleId", req.str("id")));
		Collections.reverse(all);
		Req.Page<JsonObject> page = req.page(all, 5);
		JsonArray list = new JsonArray();
		for (JsonObject c : page.items) {
			JsonObject comment = c.deepCopy();
			comment.add("replyList", replies(store, Json.str(c, "id")));
			list.add(comment);
		}
		return Reply.ok().put("currentPage", page.currentPage).put("totalPages", page.totalPages)
				.put("commentLevel", Json.str(a, "commentLevel", "")).put("commentList", list);
	}

	/** The picture is kept under upload/community/<n>.<ext>; the thumbnail is the same picture. */
	static Reply upload(Req req, Store store) {
		Req.Part part = req.file("file1");
		if (req.user(store) == null) {
			return Reply.fail(1101);
		}
		if (part == null || part.bytes.length == 0) {
			return Reply.fail(1002);
		}
		String name = part.filename == null ? "" : part.filename.toLowerCase();
		String ext = name.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "upload/community/" + store.nextId("communityUploads", "id") + ext;
		store.putFile(path, part.bytes);
		store.insert("communityUploads", "id", Json.obj("path", path, "username", req.identity()));
		return Reply.ok().put("uploadResult", Json.obj("origPath", server.url(path), "zoomPath", server.url(path)));
	}

	static Reply submitComment(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		if (store.find("communityArticles", "id", req.str("id")) == null) {
			return Reply.fail(1002);
		}
		JsonArray images = new JsonArray();
		if (req.has("images")) {
			for (JsonElement e : com.google.gson.JsonParser.parseString(req.str("images")).getAsJsonArray()) {
				JsonObject i = e.getAsJsonObject();
				images.add(Json.obj("path", Json.str(i, "image", ""), "zipPath", Json.str(i, "zipImage", "")));
			}
		}
		if (!req.has("content") && images.size() == 0) {
			return Reply.fail(1002);
		}
		store.insert("communityComments", "id", Json.obj("articleId", Json.integer(store.find("communityArticles", "id",
				req.str("id")), "id", 0), "memberId", Json.str(user, "userId"), "memberName", Json.str(user, "userName"),
				"userHead", Json.str(user, "qq_imgUrl", ""), "content", req.str("content", ""),
				"commenTime", System.currentTimeMillis(), "imgList", images));
		return Reply.ok();
	}

	static Reply deleteComment(Req req, Store store) {
		JsonObject user = req.user(store);
		JsonObject c = store.find("communityComments", "id", req.str("commentId"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (c == null || !Json.str(user, "userId").equals(Json.str(c, "memberId"))) {
			return Reply.fail(1001);
		}
		store.table("communityComments").remove(c);
		store.delete("communityReplies", "commentId", Json.str(c, "id"));
		return Reply.ok();
	}

	static Reply reply(Req req, Store store) {
		JsonObject user = req.user(store);
		JsonObject c = store.find("communityComments", "id", req.str("commentId"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (c == null || !req.has("content")) {
			return Reply.fail(1002);
		}
		JsonObject answered = req.has("replyId") ? store.find("communityReplies", "id", req.str("replyId")) : null;
		store.insert("communityReplies", "id", Json.obj("commentId", Json.integer(c, "id", 0),
				"articleId", Json.integer(c, "articleId", 0), "memberId", Json.str(user, "userId"),
				"memberName", Json.str(user, "userName"), "replyId", answered == null ? "0" : Json.str(answered, "id"),
				"replyName", answered == null ? "" : Json.str(answered, "memberName", ""), "content", req.str("content"),
				"commenTime", System.currentTimeMillis()));
		return Reply.ok().put("replyList", replies(store, Json.str(c, "id")));
	}

	static Reply deleteReply(Req req, Store store) {
		JsonObject user = req.user(store);
		JsonObject r = store.find("communityReplies", "id", req.str("replyId"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (r == null || !Json.str(user, "userId").equals(Json.str(r, "memberId"))) {
			return Reply.fail(1001);
		}
		store.table("communityReplies").remove(r);
		return Reply.ok().put("replyList", replies(store, req.str("commentId", Json.str(r, "commentId"))));
	}

	/** Replies of a comment, oldest first. */
	static JsonArray replies(Store store, String commentId) {
		JsonArray list = new JsonArray();
		for (JsonObject r : store.where("communityReplies", "commentId", commentId)) {
			list.add(Json.pick(r, "id", "memberId", "memberName", "replyId", "replyName", "content", "commenTime"));
		}
		return list;
	}

	/** Goods in stock, best sellers first, 10 a page. */
	static Reply recommend(Req req, Store store) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject g : store.table("goods")) {
			if (Json.num(g, "stock", 0) > 0) {
				all.add(g);
			}
		}
		all.sort((a, b) -> Long.compare(Json.num(b, "sellCount", 0), Json.num(a, "sellCount", 0)));
		String priceName = Json.str(store.record("labels"), "priceName", "");
		List<JsonObject> products = new ArrayList<JsonObject>();
		for (JsonObject g : all) {
			products.add(Json.obj("pId", Json.integer(g, "id", 0), "title", Json.str(g, "title", ""), "imgPath", Json.str(g, "pic", ""),
					"marketPrice", Json.str(g, "marketPrice", ""), "price", Json.obj("name", priceName,
							"value", Json.str(g, "price", ""), "commissionValue", Json.str(g, "commission", ""))));
		}
		return Reply.ok().page("products", req.page(products, 10));
	}

	static Reply shareCount(Req req, Store store) {
		JsonObject a = store.find("communityArticles", "id", req.str("id"));
		if (a == null) {
			return Reply.fail(1002);
		}
		a.addProperty("shareCount", Json.integer(a, "shareCount", 0) + 1);
		return Reply.ok();
	}

	static Reply shareRecord(Req req, Store store) {
		if (req.user(store) == null) {
			return Reply.fail(1101);
		}
		store.insert("shareRecords", "id", Json.obj("username", req.identity(), "cps", req.str("cps", ""),
				"objType", req.str("objType", ""), "objId", req.str("objId", ""), "time", System.currentTimeMillis()));
		return Reply.ok();
	}
}
