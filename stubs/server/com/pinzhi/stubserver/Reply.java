// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An answer. JSON answers are a flat object: "ret" (1000 = success), the blank key "" with the same
 * value (the app reads some replies by a blanked key), "msg" on failure, payload keys at top level.
 * Non-JSON answers (images, pages) carry raw bytes.
 */
public final class Reply {

	public static final int OK = 1000;

	/** The texts of the app's own error table (com.util.log.ErrorCodes), used when a failure names no msg. */
	private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

	static {
		String[] table = {"1001", "操作失败", "1002", "参数错误", "1101", "用户不存在", "1102", "密码错误",
				"1103", "用户状态异常", "1201", "用户已存在", "1202", "用户名格式错误", "1203", "推荐人不存在",
				"1204", "推荐人暂无推荐权限", "1205", "手机号被冻结", "1206", "验证码不正确", "1210", "手机号已存在",
				"1301", "已经被激活", "1302", "金额不足", "1303", "", "1304", "", "1305", "激活码错误",
				"1401", "代理商品超过可以代理的数量", "1402", "订单不存在", "1403", "订单已取消，不能重复取消！",
				"1404", "订单已支付，不能取消订单", "1405", "商品不存在或者已经下架", "1501", "商品列表错误",
				"1502", "订单已经签收，不能重复签", "1503", "购物券超过可以使用数量", "1504", "该商品库存不足",
				"1505", "该订单不是当前用户的订单", "1506", "该订单已支付或者非在线支付", "1507", "第三方支付接口异常",
				"1508", "您所使用购物券已经过期", "1509", "该商品已经评论过，不能重复评论",
				"1601", "商品已经关注过，不用重复关注", "1602", "商品没有被关注，不用取消关注", "1603", "该面值暂时无货",
				"1604", "店铺不存在", "1605", "商品尚未审核或者审核不通过不能上下架商品", "1606", "评论存在非法字符"};
		for (int i = 0; i < table.length; i += 2) {
			MESSAGES.put(Integer.valueOf(table[i]), table[i + 1]);
		}
	}

	final JsonObject body;
	final int status;
	final String contentType;
	final byte[] raw;

	private Reply(JsonObject body, int status, String contentType, byte[] raw) {
		this.body = body;
		this.status = status;
		this.contentType = contentType;
		this.raw = raw;
	}

	/** Success: {"ret":1000,"":1000}. */
	public static Reply ok() {
		return ret(OK);
	}

	/** Any ret code, no msg: {"ret":n,"":n}. */
	public static Reply ret(int ret) {
		JsonObject o = new JsonObject();
		o.addProperty("ret", ret);
		o.addProperty("", ret);
		return new Reply(o, 200, "application/json;charset=UTF-8", null);
	}

	/** Failure with the app's own text for the code (ErrorCodes), or "" when it has none. */
	public static Reply fail(int ret) {
		String msg = MESSAGES.get(ret);
		return fail(ret, msg == null ? "" : msg);
	}

	public static Reply fail(int ret, String msg) {
		return ret(ret).put("msg", msg);
	}

	/** A reply built from a whole object (e.g. a record); ret/"" are set to 1000 unless it has ret. */
	public static Reply of(JsonObject payload) {
		Reply r = ok();
		for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
			r.body.add(e.getKey(), e.getValue().deepCopy());
		}
		if (payload.has("ret")) {
			r.body.add("", payload.get("ret").deepCopy());
		}
		return r;
	}

	/** Non-JSON bytes (image, page, file). */
	public static Reply raw(int status, String contentType, byte[] bytes) {
		return new Reply(null, status, contentType, bytes);
	}

	/** A plain, empty HTML page (the app only needs something to load in its web views). */
	public static Reply html() {
		return html("", "");
	}

	/** A plain HTML page of the store's data: title, then body (links as the app's web clients read them). */
	public static Reply html(String title, CharSequence body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>";
		return raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** Adds a payload key; the value goes through Gson (JsonElement, String, Number, Boolean, List, bean). */
	public Reply put(String key, Object value) {
		body.add(key, Json.tree(value));
		return this;
	}

	/** Copies every member of o to the top level. */
	public Reply putAll(JsonObject o) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			body.add(e.getKey(), e.getValue().deepCopy());
		}
		return this;
	}

	/** listKey = the page's items, plus "currentPage" and "totalPages". Add other names with put(). */
	public Reply page(String listKey, Req.Page<?> page) {
		put(listKey, Json.array((List<?>) page.items));
		put("currentPage", page.currentPage);
		put("totalPages", page.totalPages);
		return this;
	}

	/** The JSON body (null for raw replies); tests may read it. */
	public JsonObject json() {
		return body;
	}

	public int retCode() {
		return body != null && body.has("ret") ? body.get("ret").getAsInt() : 0;
	}

	byte[] bytes() {
		if (raw != null) {
			return raw;
		}
		return Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return raw != null ? contentType + " " + raw.length + " bytes" : Json.GSON.toJson(body);
	}
}
