/*
 * Reads server JSON with Gson in one step: root parses text to a tree, member picks a top-level
 * field, and toValue, toBean or toList converts it. Every public method is an alias built on
 * these. Parse and type failures come back as null instead of exceptions.
 */
package com.util.file;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器应答的 JSON 解析（应答是平铺的对象，数据字段在顶层）。
 * 三类方法：
 * <ul>
 * <li>取顶层字段的值：getValue/getField/parseValue/extractField 返回 Object（整数为 Integer/Long，
 * 小数为 Double，字符串为 String，布尔为 Boolean，对象/数组为其 JSON 文本，null 或缺少时为 null）；
 * getString/getJsonField 返回 String。</li>
 * <li>解析 Bean（Gson，键名即字段名）：parseObject/parse/parseBean/fromJson/getBean 从根对象；
 * parseObject/parse(json, key, cls)、fromJsonField、getObject、parseObjectByKey 从顶层字段 key。</li>
 * <li>解析列表：parseList/getList/parseField 取顶层字段 key 下的数组（缺少时为空列表）。</li>
 * </ul>
 * 文本不是合法 JSON 或类型不符时返回 null，不抛异常。
 */
public class JsonParser2 {

	/**
	 * One Gson instance is shared by all calls; Gson instances can be used from several threads at
	 * once.
	 */
	private static final Gson gson = new Gson();

	// ------------------------------------------------------------------ 顶层字段的值

	public static Object getValue(String json, String key) {
		return toValue(member(json, key));
	}

	public static Object getField(String json, String key) {
		return getValue(json, key);
	}

	public static Object parseValue(String json, String key) {
		return getValue(json, key);
	}

	public static Object extractField(String json, String key) {
		return getValue(json, key);
	}

	public static String getString(String json, String key) {
		Object value = getValue(json, key);
		// Converts the typed value to text, e.g. 5 gives "5", 2.50 in the JSON gives "2.5", false
		// gives "false", and an object gives its JSON text.
		return value == null ? null : String.valueOf(value);
	}

	public static String getJsonField(String json, String key) {
		return getString(json, key);
	}

	// ------------------------------------------------------------------ 根对象解析为 Bean

	public static <T> T parseObject(String json, Class<T> cls) {
		return toBean(root(json), cls);
	}

	public static <T> T parse(String json, Class<T> cls) {
		return parseObject(json, cls);
	}

	public static <T> T parseBean(String json, Class<T> cls) {
		return parseObject(json, cls);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return parseObject(json, cls);
	}

	public static <T> T getBean(String json, Class<T> cls) {
		return parseObject(json, cls);
	}

	// ------------------------------------------------------------------ 顶层字段解析为 Bean

	public static <T> T parseObject(String json, String key, Class<T> cls) {
		// A missing key, a JSON null, or a root that is not an object all give null.
		return toBean(member(json, key), cls);
	}

	public static <T> T parse(String json, String key, Class<T> cls) {
		return parseObject(json, key, cls);
	}

	public static <T> T fromJsonField(String json, String key, Class<T> cls) {
		return parseObject(json, key, cls);
	}

	public static <T> T getObject(String json, String key, Class<T> cls) {
		return parseObject(json, key, cls);
	}

	public static <T> T parseObjectByKey(String json, String key, Class<T> cls) {
		return parseObject(json, key, cls);
	}

	// ------------------------------------------------------------------ 顶层字段解析为列表

	public static <T> List<T> parseList(String json, String key, Class<T> cls) {
		JsonElement root = root(json);
		// Text that is not JSON gives null, while a missing key gives an empty list, so callers
		// can tell the two apart.
		if (root == null) {
			return null;
		}
		return toList(member(root, key), cls);
	}

	public static <T> List<T> getList(String json, String key, Class<T> cls) {
		return parseList(json, key, cls);
	}

	public static <T> List<T> parseField(String json, String key, Class<T> cls) {
		return parseList(json, key, cls);
	}

	// ------------------------------------------------------------------ 内部（com.util.json.JsonParser 共用）

	/**
	 * 解析文本；不是合法 JSON 时返回 null
	 */
	static JsonElement root(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return new JsonParser().parse(json);
		} catch (RuntimeException e) {
			return null;
		}
	}

	static JsonElement member(String json, String key) {
		// Parses the text on every call, so several lookups on one response reparse it each time.
		return member(root(json), key);
	}

	static JsonElement member(JsonElement root, String key) {
		// Arrays and primitives at the root have no members.
		if (root == null || !root.isJsonObject() || key == null) {
			return null;
		}
		return root.getAsJsonObject().get(key);
	}

	static Object toValue(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject() || element.isJsonArray()) {
			// Nested objects and arrays are returned as compact JSON text, not converted.
			return element.toString();
		}
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			String text = primitive.getAsString();
			// Only plain digit strings are tried as integers: "42" gives Integer 42, "3000000000"
			// gives Long, and "1.0" or "1e3" gives Double.
			if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
				try {
					long l = Long.parseLong(text);
					if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
						return (int) l;
					}
					return l;
				} catch (NumberFormatException e) {
					// 超出 long 的整数按小数处理
				}
			}
			// Any other number, including an integer too large for long, becomes a double.
			return new LazilyParsedNumber(text).doubleValue();
		}
		// The remaining case is a JSON string, which is returned as is.
		return primitive.getAsString();
	}

	/**
	 * 对象直接解析；值是字符串时把字符串内容当作 JSON 解析
	 */
	static <T> T toBean(JsonElement element, Class<T> cls) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		try {
			// Handles a field whose value is JSON encoded inside a string, e.g.
			// "data":"{\"id\":1}" is parsed as the object {"id":1}.
			if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
				return gson.fromJson(element.getAsString(), cls);
			}
			return gson.fromJson(element, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 数组解析为 ArrayList；缺少或为 null 时返回空列表，类型不符时返回 null
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> toList(JsonElement element, Class<T> cls) {
		if (element == null || element.isJsonNull()) {
			// A new mutable list is returned on each call.
			return new ArrayList<T>();
		}
		try {
			if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
				// A string value is parsed as JSON first, the same as toBean does; text that is
				// not JSON throws and ends as null.
				element = new JsonParser().parse(element.getAsString());
			}
			// Objects and primitives are rejected rather than wrapped in a list.
			if (!(element instanceof JsonArray)) {
				return null;
			}
			// The element class builds ArrayList<cls>, so items become beans of that class.
			return (List<T>) gson.fromJson(element, TypeToken.getParameterized(ArrayList.class, cls).getType());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
