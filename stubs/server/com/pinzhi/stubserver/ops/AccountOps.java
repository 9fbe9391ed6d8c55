// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ShopServer;

/**
 * 账户: the users of the store (data/users.json) and the account info every logged-in screen reads.
 * <pre>
 * 240  account info (username) -> userInfo {UserInfoBean fields}; the password never leaves the store
 * </pre>
 * Other member operations (login, register, passwords, bindings) live in MemberOps.
 */
public final class AccountOps {

	private AccountOps() {
	}

	public static void register(ShopServer s) {
		s.seed("users");
		s.on("240", (req, store) -> {
			JsonObject user = req.user(store);
			return user == null ? Reply.fail(1001, "用户不存在") : Reply.ok().put("userInfo", publicInfo(user));
		});
	}

	/** The user row as the app may see it: everything but the password. */
	public static JsonObject publicInfo(JsonObject user) {
		JsonObject info = user.deepCopy();
		info.remove("password");
		return info;
	}
}
