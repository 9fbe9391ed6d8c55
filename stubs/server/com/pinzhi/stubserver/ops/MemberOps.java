// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 会员: login, registration, passwords, phone binding, QQ / WeChat accounts, profile, real name, sign-in.
 * Users are the rows of table "users" (data/users.json, AccountOps); passwords are kept as plain text and
 * arrive encrypted by the app's CipherUtil (AES/CBC/PKCS5, key = first 16 bytes of SHA-256 of config pk,
 * IV first, hex). SMS codes (Store code "sms", per phone) are printed to the log; captchas come from the
 * server's /code (Store code "captcha", per phone).
 * <pre>
 * 101-103 username, password            -> userInfo            (1101 unknown user, 1102 wrong password)
 * 231  mobile, validateCode (captcha)   -> SMS for login       (1006 wrong captcha)
 * 232  mobile, code                     -> userInfo            (1206 wrong code; unknown phone: a new user)
 * 227  phone                            -> ok if not registered (1210)
 * 229  mobile, validateCode             -> SMS for registration (1006, 1210)
 * 230  phone, code                      -> a new user, userInfo (1206, 1210)
 * 921  userName                         -> userName, loginName, mobile
 * 922  mobile, validateCode             -> SMS for the reset   (1006)
 * 923  userName, mobile, code           -> userName; the user may now set a password (924)
 * 924  userName, password, confirmPassword -> userInfo
 * 182  username, oldPassword, password, confirmPassword (1102) · 920 username, password, confirmPassword
 * 195/197/199 username, mobile, validateCode -> SMS (bind / check the bound phone / new phone)
 * 196  username, mobile, code -> phone bound · 1025 userName, mobilePhone, phoneCode, recCode -> phone + referrer
 * 198  username, mobile, code, action   -> r (token for 200)  · 200 username, mobile, code, r -> new phone
 * 911  openID, token / 901 code         -> userInfo, or 5001 with nickName, imgUrl, setPwdOrPhone, openId / wxUser{unionId}
 * 912  openId / 902 unionId, userName, password -> binds that account, userInfo
 * 913  openId / 903 unionId             -> a new user bound to the QQ / WeChat account, userInfo
 * 914  username, token, openID / 904 username, code -> binds QQ / WeChat to the user: nickName, imgUrl
 * 910  username, type wx|qq             -> unbinds
 * 180  username -> realName, gender (-1 unset), parentName, loginName, userName · 925 username, type, typeValue
 * 1024 userName -> isBindMobile, recState (REC | TEMP_REC | NO_REC), tempRecInfo (TEMP_REC: what 1020 stored)
 * 1023 username -> type (1 registered, 3 not), realName, identityNum · 1022 username, realName, identityNum, type
 * 154  username -> CheckInBean fields · 155 username -> checks in (renown + value) · 1016 -> MemberAdvBean
 * </pre>
 * Seed: data/member.json (newUser template, qqAccounts, wxAccounts, memberAdv, checkIn).
 * Derived user fields are kept current: isSetLoginPwd, isBindingMobile ("true"/"false"), isBindQQ, isBindWx,
 * setPwdOrPhone (1 password set, 2 only a phone, 0 neither).
 */
public final class MemberOps {

	static final String MOBILE = "^1[3-9]\\d{9}$";

	private static ShopServer server;

	private MemberOps() {
	}

	public static void register(ShopServer s) {
		server = s;
		s.seed("member");
		s.on("101-103", MemberOps::login);
		s.on("231", (req, store) -> sendSms(store, req.str("mobile"), req.str("validateCode"), null));
		s.on("232", MemberOps::smsLogin);
		s.on("227", (req, store) -> store.findUser(req.str("phone")) != null ? Reply.fail(1210) : Reply.ok());
		s.on("229", (req, store) -> store.findUser(req.str("mobile")) != null ? Reply.fail(1210)
				: sendSms(store, req.str("mobile"), req.str("validateCode"), null));
		s.on("230", MemberOps::registerUser);
		s.on("921", MemberOps::findAccount);
		s.on("922", (req, store) -> sendSms(store, req.str("mobile"), req.str("validateCode"), null));
		s.on("923", MemberOps::checkResetCode);
		s.on("924", MemberOps::resetPassword);
		s.on("182", MemberOps::changePassword);
		s.on("920", MemberOps::setPassword);
		s.on("195", (req, store) -> sendSms(store, req.str("mobile"), req.str("validateCode"), freePhone(req, store)));
		s.on("199", (req, store) -> sendSms(store, req.str("mobile"), req.str("validateCode"), freePhone(req, store)));
		s.on("197", (req, store) -> sendSms(store, req.str("mobile"), req.str("validateCode"), ownPhone(req, store)));
		s.on("196", (req, store) -> bindPhone(store, req.user(store), req.str("mobile"), req.str("code"), null));
		s.on("1025", (req, store) -> bindPhone(store, req.user(store), req.str("mobilePhone"), req.str("phoneCode"),
				req.str("recCode")));
		s.on("198", MemberOps::checkOldPhone);
		s.on("200", MemberOps::bindNewPhone);
		s.on("911", (req, store) -> thirdLogin(store, qqAccount(store, req.str("openID"), req.str("token")), "qq"));
		s.on("901", (req, store) -> thirdLogin(store, store.find("wxAccounts", "code", req.str("code")), "wx"));
		s.on("912", (req, store) -> bindAccountLogin(req, store, store.find("qqAccounts", "openId", req.str("openId")), "qq"));
		s.on("902", (req, store) -> bindAccountLogin(req, store, store.find("wxAccounts", "unionId", req.str("unionId")), "wx"));
		s.on("913", (req, store) -> newThirdUser(store, store.find("qqAccounts", "openId", req.str("openId")), "qq"));
		s.on("903", (req, store) -> newThirdUser(store, store.find("wxAccounts", "unionId", req.str("unionId")), "wx"));
		s.on("914", (req, store) -> bindThird(store, req.user(store), qqAccount(store, req.str("openID"), req.str("token")), "qq"));
		s.on("904", (req, store) -> bindThird(store, req.user(store), store.find("wxAccounts", "code", req.str("code")), "wx"));
		s.on("910", MemberOps::unbindThird);
		s.on("180", MemberOps::profile);
		s.on("925", MemberOps::updateField);
		s.on("1024", MemberOps::referrerState);
		s.on("1023", MemberOps::realNameState);
		s.on("1022", MemberOps::submitRealName);
		s.on("154", (req, store) -> {
			JsonObject user = req.user(store);
			return user == null ? Reply.fail(1101) : checkIn(store, user);
		});
		s.on("155", MemberOps::signIn);
		s.on("1016", (req, store) -> Reply.of(store.record("memberAdv")));
	}

	// ------------------------------------------------------------------ login

	static Reply login(Req req, Store store) {
		JsonObject user = store.findUser(req.str("username"));
		if (user == null) {
			return Reply.fail(1101);
		}
		String password = decrypt(req.str("password"));
		if (Json.str(user, "password", "").length() == 0 || !Json.str(user, "password").equals(password)) {
			return Reply.fail(1102);
		}
		return loggedIn(user);
	}

	static Reply smsLogin(Req req, Store store) {
		String mobile = req.str("mobile");
		if (!useSms(store, mobile, req.str("code"))) {
			return Reply.fail(1206);
		}
		JsonObject user = store.find("users", "userPhone", mobile);
		return loggedIn(user != null ? user : newUser(store, mobile, mobile));
	}

	static Reply registerUser(Req req, Store store) {
		String phone = req.str("phone");
		if (store.findUser(phone) != null) {
			return Reply.fail(1210);
		}
		if (!useSms(store, phone, req.str("code"))) {
			return Reply.fail(1206);
		}
		return loggedIn(newUser(store, phone, phone));
	}

	static Reply loggedIn(JsonObject user) {
		if (Json.integer(user, "isUsable", 1) == 0) {
			return Reply.fail(1103);
		}
		return Reply.ok().put("userInfo", AccountOps.publicInfo(user));
	}

	// ------------------------------------------------------------------ SMS codes

	/** Checks the captcha of the phone (and refusal, when given), then keeps and logs a new SMS code. */
	static Reply sendSms(Store store, String mobile, String captcha, Reply refusal) {
		if (mobile == null || !mobile.matches(MOBILE)) {
			return Reply.fail(1002, "手机号码格式不正确");
		}
		String expected = store.code("captcha", mobile);
		if (expected == null || captcha == null || !expected.equalsIgnoreCase(captcha.trim())) {
			return Reply.fail(1006, "校验码填写错误");
		}
		if (refusal != null) {
			return refusal;
		}
		String code = ShopServer.newCode(6);
		store.putCode("sms", mobile, code);
		ShopServer.log("SMS code for " + mobile + ": " + code);
		return Reply.ok();
	}

	/** True (and the code is used up) when code is the SMS code last sent to mobile. */
	static boolean useSms(Store store, String mobile, String code) {
		String expected = mobile == null ? null : store.code("sms", mobile);
		if (expected == null || code == null || !expected.equals(code.trim())) {
			return false;
		}
		store.removeCode("sms", mobile);
		return true;
	}

	/** A refusal when the phone to bind belongs to someone else (or the asker is unknown), else null. */
	static Reply freePhone(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonObject owner = store.find("users", "userPhone", req.str("mobile"));
		return owner != null && owner != user ? Reply.fail(1210) : null;
	}

	/** A refusal when mobile is not the asker's bound phone, else null. */
	static Reply ownPhone(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		return Json.str(user, "userPhone", "").equals(req.str("mobile")) ? null : Reply.fail(1001, "手机号码不正确");
	}

	// ------------------------------------------------------------------ passwords

	static Reply findAccount(Req req, Store store) {
		JsonObject user = store.findUser(req.str("userName"));
		if (user == null) {
			return Reply.fail(1101);
		}
		return Reply.ok().put("userName", Json.str(user, "userName")).put("loginName", Json.str(user, "loginName", ""))
				.put("mobile", Json.str(user, "userPhone", ""));
	}

	static Reply checkResetCode(Req req, Store store) {
		JsonObject user = store.findUser(req.str("userName"));
		if (user == null) {
			return Reply.fail(1101);
		}
		String mobile = req.str("mobile");
		if (!Json.str(user, "userPhone", "").equals(mobile) || !useSms(store, mobile, req.str("code"))) {
			return Reply.fail(1206);
		}
		store.putCode("reset", Json.str(user, "userName"), "1");
		return Reply.ok().put("userName", Json.str(user, "userName"));
	}

	static Reply resetPassword(Req req, Store store) {
		JsonObject user = store.findUser(req.str("userName"));
		if (user == null) {
			return Reply.fail(1101);
		}
		String name = Json.str(user, "userName");
		if (store.code("reset", name) == null) {
			return Reply.fail(1206);
		}
		Reply refusal = newPassword(user, req);
		if (refusal != null) {
			return refusal;
		}
		store.removeCode("reset", name);
		return loggedIn(user);
	}

	static Reply changePassword(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		if (!Json.str(user, "password", "").equals(decrypt(req.str("oldPassword")))) {
			return Reply.fail(1102);
		}
		Reply refusal = newPassword(user, req);
		return refusal != null ? refusal : Reply.ok();
	}

	static Reply setPassword(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		Reply refusal = newPassword(user, req);
		return refusal != null ? refusal : Reply.ok();
	}

	/** Sets password (= confirmPassword, 6-20 characters) on the user; a refusal or null. */
	static Reply newPassword(JsonObject user, Req req) {
		String password = decrypt(req.str("password"));
		if (password == null || password.length() < 6 || password.length() > 20) {
			return Reply.fail(1002);
		}
		if (!password.equals(decrypt(req.str("confirmPassword")))) {
			return Reply.fail(1002, "两次输入的密码不一致");
		}
		user.addProperty("password", password);
		derive(user);
		return null;
	}

	// ------------------------------------------------------------------ phone binding

	static Reply bindPhone(Store store, JsonObject user, String mobile, String code, String recCode) {
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonObject owner = store.find("users", "userPhone", mobile);
		if (owner != null && owner != user) {
			return Reply.fail(1210);
		}
		JsonObject referrer = recCode == null ? null : referrer(store, recCode);
		if (recCode != null && (referrer == null || referrer == user)) {
			return Reply.fail(1203);
		}
		if (!useSms(store, mobile, code)) {
			return Reply.fail(1206);
		}
		user.addProperty("userPhone", mobile);
		if (referrer != null) {
			user.addProperty("parentName", Json.str(referrer, "userName"));
		}
		derive(user);
		return Reply.ok();
	}

	static Reply checkOldPhone(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String mobile = req.str("mobile");
		if (!Json.str(user, "userPhone", "").equals(mobile) || !useSms(store, mobile, req.str("code"))) {
			return Reply.fail(1206);
		}
		String token = ShopServer.newCode(12);
		store.putCode("phoneChange", Json.str(user, "userName"), token);
		return Reply.ok().put("r", token);
	}

	static Reply bindNewPhone(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String token = store.code("phoneChange", Json.str(user, "userName"));
		if (token == null || !token.equals(req.str("r"))) {
			return Reply.fail(1002);
		}
		Reply r = bindPhone(store, user, req.str("mobile"), req.str("code"), null);
		if (r.retCode() == Reply.OK) {
			store.removeCode("phoneChange", Json.str(user, "userName"));
		}
		return r;
	}

	// ------------------------------------------------------------------ QQ / WeChat

	/** The QQ account of openId whose token matches, or null. */
	static JsonObject qqAccount(Store store, String openId, String token) {
		JsonObject account = store.find("qqAccounts", "openId", openId);
		return account != null && Json.str(account, "token", "").equals(token) ? account : null;
	}

	static String thirdId(JsonObject account, String kind) {
		return Json.str(account, "qq".equals(kind) ? "openId" : "unionId");
	}

	static JsonObject boundUser(Store store, JsonObject account, String kind) {
		return store.find("users", "qq".equals(kind) ? "qqOpenId" : "wxUnionId", thirdId(account, kind));
	}

	static Reply thirdLogin(Store store, JsonObject account, String kind) {
		if (account == null) {
			return Reply.fail(1001, "授权失败");
		}
		JsonObject user = boundUser(store, account, kind);
		if (user != null) {
			return loggedIn(user);
		}
		Reply r = Reply.ret(5001).put("nickName", Json.str(account, "nickName", ""))
				.put("imgUrl", Json.str(account, "imgUrl", "")).put("setPwdOrPhone", "0");
		return "qq".equals(kind) ? r.put("openId", thirdId(account, kind))
				: r.put("wxUser", Json.obj("unionId", thirdId(account, kind)));
	}

	static Reply bindAccountLogin(Req req, Store store, JsonObject account, String kind) {
		if (account == null) {
			return Reply.fail(1001, "授权失败");
		}
		JsonObject user = store.findUser(req.str("userName"));
		if (user == null) {
			return Reply.fail(1101);
		}
		String password = decrypt(req.str("password"));
		if (Json.str(user, "password", "").length() == 0 || !Json.str(user, "password").equals(password)) {
			return Reply.fail(1102);
		}
		Reply refusal = attach(store, user, account, kind);
		return refusal != null ? refusal : loggedIn(user);
	}

	static Reply newThirdUser(Store store, JsonObject account, String kind) {
		if (account == null) {
			return Reply.fail(1001, "授权失败");
		}
		JsonObject user = boundUser(store, account, kind);
		if (user == null) {
			user = newUser(store, null, "");
			attach(store, user, account, kind);
		}
		return loggedIn(user);
	}

	static Reply bindThird(Store store, JsonObject user, JsonObject account, String kind) {
		if (user == null) {
			return Reply.fail(1101);
		}
		if (account == null) {
			return Reply.fail(1001, "授权失败");
		}
		Reply refusal = attach(store, user, account, kind);
		return refusal != null ? refusal : Reply.ok().put("nickName", Json.str(account, "nickName", ""))
				.put("imgUrl", Json.str(account, "imgUrl", ""));
	}

	/** Binds the QQ / WeChat account to user; a refusal when another user holds it. */
	static Reply attach(Store store, JsonObject user, JsonObject account, String kind) {
		JsonObject holder = boundUser(store, account, kind);
		if (holder != null && holder != user) {
			return Reply.fail(1001, "该账号已绑定其他用户");
		}
		user.addProperty("qq".equals(kind) ? "qqOpenId" : "wxUnionId", thirdId(account, kind));
		user.addProperty(kind + "_nickName", Json.str(account, "nickName", ""));
		user.addProperty(kind + "_imgUrl", Json.str(account, "imgUrl", ""));
		derive(user);
		return null;
	}

	static Reply unbindThird(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String kind = "wx".equals(req.str("type")) ? "wx" : "qq";
		if (!"1".equals(Json.str(user, "setPwdOrPhone"))) {
			return Reply.fail(1001, "请先设置登录密码");
		}
		user.remove("qq".equals(kind) ? "qqOpenId" : "wxUnionId");
		user.remove(kind + "_nickName");
		user.remove(kind + "_imgUrl");
		derive(user);
		return Reply.ok();
	}

	// ------------------------------------------------------------------ profile

	static Reply profile(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		return Reply.ok().put("userName", Json.str(user, "userName")).put("loginName", Json.str(user, "loginName", ""))
				.put("realName", Json.str(user, "realName", "")).put("gender", Json.integer(user, "gender", -1))
				.put("parentName", Json.str(user, "parentName", ""));
	}

	static Reply updateField(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String value = req.str("typeValue", "").trim();
		String type = req.str("type", "");
		if ("gender_type".equals(type) && ("0".equals(value) || "1".equals(value))) {
			user.addProperty("gender", Integer.parseInt(value));
		} else if ("realName_type".equals(type) && value.length() >= 2) {
			user.addProperty("realName", value);
		} else if ("loginName_type".equals(type) && value.length() >= 2) {
			JsonObject other = store.findUser(value);
			if (other != null && other != user) {
				return Reply.fail(1201);
			}
			user.addProperty("loginName", value);
		} else if ("parentName_type".equals(type)) {
			JsonObject referrer = referrer(store, value);
			if (referrer == null || referrer == user) {
				return Reply.fail(1203);
			}
			if (Json.str(user, "parentName", "").length() > 0) {
				return Reply.fail(1001, "已绑定推荐人");
			}
			user.addProperty("parentName", Json.str(referrer, "userName"));
		} else {
			return Reply.fail(1002);
		}
		return Reply.ok();
	}

	/** The referrer a code names: a shop's invitation code, or a user name / login name. */
	static JsonObject referrer(Store store, String code) {
		if (code == null || code.trim().length() == 0) {
			return null;
		}
		JsonObject shop = store.find("users", "shopInvitationCode", code.trim());
		return shop != null ? shop : store.findUser(code.trim());
	}

	static Reply referrerState(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		boolean rec = Json.str(user, "parentName", "").length() > 0;
		boolean temp = !rec && "TEMP_REC".equals(Json.str(user, "recState")) && user.has("tempRecInfo");
		Reply reply = Reply.ok().put("isBindMobile", Json.str(user, "userPhone", "").length() > 0)
				.put("recState", rec ? "REC" : temp ? "TEMP_REC" : "NO_REC");
		return temp ? reply.put("tempRecInfo", user.get("tempRecInfo")) : reply;
	}

	// ------------------------------------------------------------------ real name

	static Reply realNameState(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		return Reply.ok().put("type", Json.integer(user, "authType", 3)).put("realName", Json.str(user, "authName", ""))
				.put("identityNum", Json.str(user, "identityNum", ""));
	}

	static Reply submitRealName(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String name = req.str("realName", "").trim();
		String id = req.str("identityNum", "").trim().toUpperCase();
		if (!name.matches("[\\u4e00-\\u9fa5]{2,10}")) {
			return Reply.fail(1002, "真实姓名请输入2-10个中文汉字！");
		}
		if (!id.matches("\\d{17}[\\dX]")) {
			return Reply.fail(1002);
		}
		user.addProperty("authType", 1);
		user.addProperty("authName", name);
		user.addProperty("identityNum", id);
		return Reply.ok();
	}

	// ------------------------------------------------------------------ sign-in

	static Reply checkIn(Store store, JsonObject user) {
		JsonObject rules = store.record("checkIn");
		boolean today = LocalDate.now().toString().equals(Json.str(user, "checkInDate"));
		return Reply.ok().put("isCheckIn", today ? "1" : "0")
				.put("combodays", Json.str(user, "combodays", "0")).put("checkInCount", Json.str(user, "checkInCount", "0"))
				.put("todayCheckInValue", today ? Json.str(rules, "value", "0") : "0")
				.put("userCheckInValue", Json.str(user, "userCheckInValue", "0"))
				.put("appSignRules", Json.str(rules, "rules", ""));
	}

	static Reply signIn(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		LocalDate today = LocalDate.now();
		String last = Json.str(user, "checkInDate");
		if (today.toString().equals(last)) {
			return Reply.fail(1001, "今日已签到");
		}
		int value = Json.integer(store.record("checkIn"), "value", 0);
		boolean combo = today.minusDays(1).toString().equals(last);
		user.addProperty("checkInDate", today.toString());
		user.addProperty("combodays", String.valueOf(combo ? Json.integer(user, "combodays", 0) + 1 : 1));
		user.addProperty("checkInCount", String.valueOf(Json.integer(user, "checkInCount", 0) + 1));
		user.addProperty("userCheckInValue", String.valueOf(Json.integer(user, "userCheckInValue", 0) + value));
		user.addProperty("userFame", String.valueOf(Json.integer(user, "userFame", 0) + value));
		return checkIn(store, user);
	}

	// ------------------------------------------------------------------ users

	/** A new user from the newUser template: userName (or "u" + id when null) and phone ("" = none). */
	static JsonObject newUser(Store store, String userName, String phone) {
		JsonObject user = store.record("newUser").deepCopy();
		long id = store.nextId("users", "userId");
		user.addProperty("userId", String.valueOf(id));
		user.addProperty("userName", userName != null ? userName : "u" + id);
		user.addProperty("userPhone", phone);
		user.addProperty("password", "");
		derive(user);
		store.table("users").add(user);
		ShopServer.log("new user " + Json.str(user, "userName") + " (" + id + ")");
		return user;
	}

	/** Keeps the flags the app reads in step with password, phone and third-party bindings. */
	static void derive(JsonObject user) {
		boolean pwd = Json.str(user, "password", "").length() > 0;
		boolean phone = Json.str(user, "userPhone", "").length() > 0;
		user.addProperty("isSetLoginPwd", pwd ? "1" : "0");
		user.addProperty("isBindingMobile", phone ? "true" : "false");
		user.addProperty("setPwdOrPhone", pwd ? "1" : phone ? "2" : "0");
		user.addProperty("isBindQQ", user.has("qqOpenId") ? "1" : "0");
		user.addProperty("isBindWx", user.has("wxUnionId") ? "1" : "0");
	}

	/** The plain text of a field the app encrypted with CipherUtil (null when it is not one). */
	static String decrypt(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			String pk = server.config("pk");
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((pk == null ? "" : pk).getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
