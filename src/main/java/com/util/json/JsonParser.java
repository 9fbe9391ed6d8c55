/*
 * A static facade for reply JSON. Every method except parseList delegates to JsonParser2, and the
 * paired names (getField/getValue, toBean/parseObject) call the same method. parseList does its
 * own Gson parsing of a root array.
 */
package com.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.util.file.JsonParser2;

import java.util.ArrayList;
import java.util.List;

/**
 * 应答 JSON 解析（与 com.util.file.JsonParser2 相同的约定）：
 * getField/getValue 取顶层字段的值（Object，整数为 Integer），toBean/parseObject 把根对象解析为 Bean，
 * getBean 把顶层字段解析为 Bean，getListField 取顶层字段下的数组，parseList 把根数组解析为列表。
 */
public class JsonParser {

	public static Object getField(String json, String key) {
		return JsonParser2.getValue(json, key);
	}

	public static Object getValue(String json, String key) {
		return JsonParser2.getValue(json, key);
	}

	public static <T> T toBean(String json, Class<T> cls) {
		return JsonParser2.parseObject(json, cls);
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		return JsonParser2.parseObject(json, cls);
	}

	public static <T> T getBean(String json, String key, Class<T> cls) {
		return JsonParser2.parseObject(json, key, cls);
	}

	public static <T> List<T> getListField(String json, String key, Class<T> cls) {
		return JsonParser2.parseList(json, key, cls);
	}

	/**
	 * 根是数组的应答；不是数组或不是合法 JSON 时返回 null
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseList(String json, Class<T> cls) {
		// Null, empty or blank input returns null without parsing.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			JsonElement root = new com.google.gson.JsonParser().parse(json);
			// A root that is an object or a primitive gives null rather than an exception.
			if (!root.isJsonArray()) {
				return null;
			}
			// TypeToken.getParameterized builds ArrayList<cls> at runtime, so Gson creates
			// elements of cls instead of generic maps. That is why the cast is unchecked.
			return (List<T>) new Gson().fromJson(root, TypeToken.getParameterized(ArrayList.class, cls).getType());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
