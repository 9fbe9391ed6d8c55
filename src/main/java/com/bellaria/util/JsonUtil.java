/*
 * Gson helpers that read one top-level field of a JSON object, as nested JSON text or as a plain
 * string, and can map that field onto a given class.
 */
package com.bellaria.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtil {

	public static <T> T fromJson2(String json, Class<T> t) {
		Gson gson = new Gson();
		return gson.fromJson(json, t);
	}

	public static <T> T fromJsonField(String json, String field, Class<T> t) {
		String fieldJson = getJsonField(json, field);
		// An absent or empty field yields null without calling Gson.
		if (NullableStrings.isEmpty(fieldJson)) {
			return null;
		}
		return fromJson2(fieldJson, t);
	}

	/**
	 * Returns null when the root is not an object or the key is absent; for {"a":{"b":1}} and key
	 * a it returns {"b":1}, and for {"a":5} it returns 5.
	 */
	public static String getJsonField(String rootJson, String key) {
		String result = null;
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(rootJson);
		if (element.isJsonObject()) {
			JsonObject json = element.getAsJsonObject();
			if (json.get(key) != null) {
				if (json.get(key) instanceof JsonObject) {
					result = json.get(key).toString();
				} else {
					result = json.get(key).getAsString();
				}
			}

		}
		return result;
	}

}
