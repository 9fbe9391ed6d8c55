// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 分类: the category page CategoryFragment shows in its web view (config kindUrl). No JSON operation:
 * <pre>
 * GET &lt;kindUrl path&gt; -> HTML of table "categories": each top category with its sub-categories, every one a link
 *     pzapp:categroylist?cateid=&lt;id&gt;&amp;categroyName=&lt;name, URL-encoded&gt;&amp;columnTreePathString=&lt;top/sub, URL-encoded&gt;
 *     (CategoryWebViewClient opens SearchResultActivity with catId; 1010 then lists the category's goods)
 * </pre>
 */
public final class CategoryOps {

	private CategoryOps() {
	}

	public static void register(ShopServer s) {
		String kind = s.config("kindUrl");
		String path = kind == null ? "/kind" : URI.create(kind.trim()).getPath();
		s.onPath(path == null || path.length() == 0 ? "/kind" : path, CategoryOps::page);
	}

	static Reply page(Req req, Store store) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title></title></head><body>");
		for (JsonObject top : store.where("categories", "parentId", 0)) {
			String topName = Json.str(top, "name", "");
			html.append("<div class=\"category\">").append(link(top, topName, topName)).append("<ul>");
			for (JsonObject sub : store.where("categories", "parentId", Json.integer(top, "id", 0))) {
				html.append("<li>").append(link(sub, Json.str(sub, "name", ""), topName + "/" + Json.str(sub, "name", "")))
						.append("</li>");
			}
			html.append("</ul></div>");
		}
		html.append("</body></html>");
		return Reply.raw(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String link(JsonObject category, String name, String path) {
		return "<a href=\"pzapp:categroylist?cateid=" + Json.str(category, "id") + "&categroyName=" + encode(name)
				+ "&columnTreePathString=" + encode(path) + "\"><img src=\"" + Json.str(category, "pic", "") + "\">"
				+ name + "</a>";
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
