// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存数据库: tables of JsonObject rows, single records, codes (captcha / SMS) and stored files.
 * <ul>
 * <li>table(name): a list of rows, e.g. "goods", "categories", "users"; seeded from data/&lt;area&gt;.json
 * (a top-level array becomes a table).</li>
 * <li>record(name): one object, e.g. "version", "jumbo" (a top-level object in a data file).</li>
 * <li>code(kind, key): short-lived codes, e.g. code("captcha", phone), code("sms", phone).</li>
 * <li>file(path): bytes of uploaded images, keyed by the relativePath handed out.</li>
 * </ul>
 * ShopServer runs every handler while holding this store's lock, so handlers need no locking of their own.
 */
public final class Store {

	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	private final Map<String, JsonObject> records = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final Map<String, Long> sequences = new HashMap<String, Long>();

	/** The rows of a table (created empty when absent). The list is live: add/remove change the store. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JsonObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** A single record (created empty when absent); live like table(). */
	public synchronized JsonObject record(String name) {
		JsonObject r = records.get(name);
		if (r == null) {
			r = new JsonObject();
			records.put(name, r);
		}
		return r;
	}

	/** First row whose member key has the text of value ("12" matches 12), or null. */
	public synchronized JsonObject find(String table, String key, Object value) {
		if (value == null) {
			return null;
		}
		String v = String.valueOf(value);
		for (JsonObject row : table(table)) {
			if (v.equals(Json.str(row, key))) {
				return row;
			}
		}
		return null;
	}

	/** All rows whose member key has the text of value, in table order. */
	public synchronized List<JsonObject> where(String table, String key, Object value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		String v = String.valueOf(value);
		for (JsonObject row : table(table)) {
			if (v.equals(Json.str(row, key))) {
				list.add(row);
			}
		}
		return list;
	}

	/** Adds a row; a row without idKey gets the next number of that table. Returns the row. */
	public synchronized JsonObject insert(String table, String idKey, JsonObject row) {
		if (!row.has(idKey)) {
			row.addProperty(idKey, nextId(table, idKey));
		}
		table(table).add(row);
		return row;
	}

	/** Removes the rows whose key has the text of value; returns how many went. */
	public synchronized int delete(String table, String key, Object value) {
		int n = 0;
		String v = String.valueOf(value);
		for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext();) {
			if (v.equals(Json.str(it.next(), key))) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	/** Next number for a table: one above the largest numeric idKey seen (at least 1). */
	public synchronized long nextId(String table, String idKey) {
		long max = sequences.containsKey(table) ? sequences.get(table) : 0;
		for (JsonObject row : table(table)) {
			max = Math.max(max, Json.num(row, idKey, 0));
		}
		sequences.put(table, max + 1);
		return max + 1;
	}

	/** The user row (table "users") named by a userName, loginName, userId or userPhone; null if none. */
	public synchronized JsonObject findUser(String identity) {
		if (identity == null || identity.length() == 0) {
			return null;
		}
		for (String key : new String[] {"userName", "userId", "loginName", "userPhone"}) {
			JsonObject u = find("users", key, identity);
			if (u != null) {
				return u;
			}
		}
		return null;
	}

	public synchronized void putCode(String kind, String key, String code) {
		codes.put(kind + ":" + key, code);
	}

	/** The code last kept for kind/key, or null. */
	public synchronized String code(String kind, String key) {
		return codes.get(kind + ":" + key);
	}

	public synchronized void removeCode(String kind, String key) {
		codes.remove(kind + ":" + key);
	}

	public synchronized void putFile(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	/** Bytes of a stored file whose key is path or a tail of it ("/img/upload/a.png" finds "upload/a.png"). */
	public synchronized byte[] file(String path) {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			if (path.endsWith("/" + e.getKey())) {
				return e.getValue();
			}
		}
		return null;
	}

	public synchronized List<String> tableNames() {
		return Collections.unmodifiableList(new ArrayList<String>(tables.keySet()));
	}

	public synchronized void clear() {
		tables.clear();
		records.clear();
		codes.clear();
		files.clear();
		sequences.clear();
	}

	/** Merges a seed: arrays become (or extend) tables, objects become (or extend) records. */
	public synchronized void load(JsonObject seed) {
		for (Map.Entry<String, com.google.gson.JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				for (com.google.gson.JsonElement row : e.getValue().getAsJsonArray()) {
					if (row.isJsonObject()) {
						table(e.getKey()).add(row.getAsJsonObject().deepCopy());
					}
				}
			} else if (e.getValue().isJsonObject()) {
				JsonObject r = record(e.getKey());
				for (Map.Entry<String, com.google.gson.JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
					r.add(m.getKey(), m.getValue().deepCopy());
				}
			}
		}
	}
}
