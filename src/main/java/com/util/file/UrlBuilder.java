/*
 * Builds a service URL by cutting the base back to its app/phone/ root, appending the path parts,
 * and carrying any existing query over to the end.
 */
package com.util.file;

/**
 * 拼接接口地址：&lt;站点&gt;/app/phone/&lt;part&gt;[/&lt;part&gt;...]/execute.do?
 * 返回的地址以 "?" 结尾（基础地址已带参数时以 "&amp;" 结尾），调用方直接接着写参数。
 */
public class UrlBuilder {

	private static final String PHONE_PATH = "app/phone/";

	public static String build(String baseUrl, String[] parts) {
		String base = baseUrl == null ? "" : baseUrl;
		String query = null;
		int q = base.indexOf('?');
		if (q >= 0) {
			query = base.substring(q + 1);
			base = base.substring(0, q);
		}
		// 基础地址可以是站点根、带 /app 的地址，或已经到 app/phone/ 的地址
		int phone = base.indexOf(PHONE_PATH);
		// The search for "/app" starts after "://", so the scheme's slashes are not matched.
		int app = base.indexOf("/app", base.indexOf("://") < 0 ? 0 : base.indexOf("://") + 3);
		if (phone >= 0) {
			// Example: "<site>/app/phone/old/execute.do?x=1" with parts {"goods","list"} gives
			// "<site>/app/phone/goods/list/execute.do?x=1&".
			base = base.substring(0, phone + PHONE_PATH.length());
		} else if (app >= 0) {
			base = base.substring(0, app + 1) + PHONE_PATH;
		} else {
			base = (base.endsWith("/") ? base : base + "/") + PHONE_PATH;
		}
		StringBuilder sb = new StringBuilder(base);
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (i > 0) {
					sb.append('/');
				}
				sb.append(parts[i]);
			}
		}
		sb.append("/execute.do?");
		if (query != null && query.length() > 0) {
			sb.append(query);
			if (!query.endsWith("&")) {
				sb.append('&');
			}
		}
		return sb.toString();
	}
}
