/*
 * Copies a parameter map into a new HashMap of strings; the input map is never changed.
 */
package com.bellaria.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 把请求参数整理成 Retrofit 可以发送的 Map：null 的 Map 得到空 Map，null 的值变成 ""（Retrofit 不接受
 * null 值）。值不在这里做 URL 编码，由 Retrofit 的 @QueryMap/@FieldMap 编码一次。
 */
public class ParamsEncoder {

	public static Map<String, String> encode(Map<String, ?> map) {
		Map<String, String> result = new HashMap<String, String>();
		if (map == null) {
			return result;
		}
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			// Entries with a null key are skipped.
			if (entry.getKey() == null) {
				continue;
			}
			Object value = entry.getValue();
			// Values go through String.valueOf, so 5 becomes "5" and true becomes "true". The
			// result is a HashMap, so the input's order is not kept.
			result.put(entry.getKey(), value == null ? "" : String.valueOf(value));
		}
		return result;
	}
}
