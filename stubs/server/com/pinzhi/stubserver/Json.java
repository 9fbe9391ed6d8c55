// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端替身的 JSON 小工具: 读字段 (缺省值宽松), 建对象, 拷贝.
 * The store keeps rows as Gson JsonObjects, so the keys written are exactly the keys the app reads.
 */
public final class Json {

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	/** obj("k1", v1, "k2", v2 …); values go through Gson (String, Number, Boolean, JsonElement, List, beans). */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add(String.valueOf(kv[i]), tree(kv[i + 1]));
		}
		return o;
	}

	public static JsonElement tree(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		return GSON.toJsonTree(value);
	}

	public static JsonArray array(Iterable<?> items) {
		JsonArray a = new JsonArray();
		for (Object item : items) {
			a.add(tree(item));
		}
		return a;
	}

	public static JsonObject parse(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	/** Deep copy (rows handed out in replies must not alias the store). */
	public static JsonObject copy(JsonObject o) {
		return o == null ? null : o.deepCopy();
	}

	/** A new object with only the given keys of o (absent keys are left out). */
	public static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				r.add(k, o.get(k).deepCopy());
			}
		}
		return r;
	}

	/** Text of a primitive member ("12" for 12), null when absent or JSON null; objects/arrays as JSON text. */
	public static String str(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
			return null;
		}
		JsonElement e = o.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static String str(JsonObject o, String key, String def) {
		String s = str(o, key);
		return s == null ? def : s;
	}

	public static long num(JsonObject o, String key, long def) {
		String s = str(o, key);
		if (s == null) {
			return def;
		}
		try {
			return new java.math.BigDecimal(s.trim()).longValue();
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int integer(JsonObject o, String key, int def) {
		return (int) num(o, key, def);
	}

	public static double dbl(JsonObject o, String key, double def) {
		String s = str(o, key);
		if (s == null) {
			return def;
		}
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static boolean bool(JsonObject o, String key, boolean def) {
		String s = str(o, key);
		if (s == null) {
			return def;
		}
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}

	/** Members of an array member as objects (empty list when absent). */
	public static List<JsonObject> objects(JsonObject o, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (o != null && o.has(key) && o.get(key).isJsonArray()) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				if (e.isJsonObject()) {
					list.add(e.getAsJsonObject());
				}
			}
		}
		return list;
	}

	/** Members of an array member as texts (empty list when absent). */
	public static List<String> strings(JsonObject o, String key) {
		List<String> list = new ArrayList<String>();
		if (o != null && o.has(key) && o.get(key).isJsonArray()) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				if (!e.isJsonNull()) {
					list.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
				}
			}
		}
		return list;
	}

	/** Money text with two decimals ("59" -> "59.00"). */
	public static String money(double value) {
		return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}
}
