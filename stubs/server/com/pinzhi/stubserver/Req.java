// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: the operation code from the path, and the query, form and
 * multipart text fields merged into one map (body fields win over query fields), plus file parts.
 */
public final class Req {

	/** Operation code from /app/phone/&lt;code&gt;/execute.do ("133", "101-103"), or null for other paths. */
	public final String code;
	public final String method;
	public final String path;
	public final Map<String, String> params;
	public final Map<String, Part> files;

	/** One multipart file part. */
	public static final class Part {
		public final String name;
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		public Part(String name, String filename, String contentType, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	/** One page cut out of a list, with the numbers the app's list beans read. */
	public static final class Page<T> {
		public final List<T> items;
		public final int currentPage;
		public final int pageSize;
		public final int totalPages;
		public final int totalCount;

		Page(List<T> items, int currentPage, int pageSize, int totalPages, int totalCount) {
			this.items = items;
			this.currentPage = currentPage;
			this.pageSize = pageSize;
			this.totalPages = totalPages;
			this.totalCount = totalCount;
		}
	}

	public Req(String code, String method, String path, Map<String, String> params, Map<String, Part> files) {
		this.code = code;
		this.method = method;
		this.path = path;
		this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
		this.files = Collections.unmodifiableMap(new LinkedHashMap<String, Part>(files));
	}

	/** The value, or null when the field was not sent. */
	public String str(String name) {
		return params.get(name);
	}

	/** The value, or def when the field is absent or empty or the text "null". */
	public String str(String name, String def) {
		String v = params.get(name);
		return has(name) ? v : def;
	}

	/** True when the field was sent with a value other than "" or "null". */
	public boolean has(String name) {
		String v = params.get(name);
		return v != null && v.trim().length() > 0 && !"null".equals(v);
	}

	public long lng(String name, long def) {
		if (!has(name)) {
			return def;
		}
		try {
			return Long.parseLong(params.get(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int integer(String name, int def) {
		return (int) lng(name, def);
	}

	public boolean bool(String name, boolean def) {
		if (!has(name)) {
			return def;
		}
		String v = params.get(name).trim();
		return "true".equalsIgnoreCase(v) || "1".equals(v);
	}

	/** The first of the fields that was sent (e.g. first("username", "userName")), or null. */
	public String first(String... names) {
		for (String n : names) {
			if (has(n)) {
				return params.get(n);
			}
		}
		return null;
	}

	/** Who is asking: username, userName or userId, whichever was sent (null when logged out). */
	public String identity() {
		return first("username", "userName", "userId");
	}

	/** The user row (Store table "users") for identity(), or null. */
	public JsonObject user(Store store) {
		return store.findUser(identity());
	}

	public Part file(String name) {
		return files.get(name);
	}

	/** Requested page, 1-based: currentPage, currentpage, page or pageNum (default 1). */
	public int currentPage() {
		String v = first("currentPage", "currentpage", "page", "pageNum");
		int p = 1;
		if (v != null) {
			try {
				p = Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				p = 1;
			}
		}
		return Math.max(1, p);
	}

	/** Requested page size: pageSize or limit, else def. */
	public int pageSize(int def) {
		String v = first("pageSize", "limit");
		if (v != null) {
			try {
				int n = Integer.parseInt(v.trim());
				if (n > 0) {
					return n;
				}
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}

	/** The requested page of all (page past the end: no items). totalPages is at least 1. */
	public <T> Page<T> page(List<T> all, int defaultSize) {
		int size = pageSize(defaultSize);
		int current = currentPage();
		int total = all.size();
		int pages = Math.max(1, (total + size - 1) / size);
		int from = Math.min(total, (current - 1) * size);
		int to = Math.min(total, from + size);
		return new Page<T>(new ArrayList<T>(all.subList(from, to)), current, size, pages, total);
	}

	@Override
	public String toString() {
		return method + " " + (code != null ? code : path) + " " + params
				+ (files.isEmpty() ? "" : " files=" + files.keySet());
	}
}
