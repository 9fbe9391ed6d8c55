// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;
import com.util.file.CipherUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员中心 (Misc area): membership, gold coins, team, referrer, performance (data/club.json).
 * Registered by CouponOps (the server's module list has no "Club" entry).
 * <pre>
 * 941  renown tasks (username)         -> IS_CHECKIN, BIND_PHONE, BIND_WX, COMPLETE_INFO, FIRST_ORDER ("true"/"false");
 *                                         the sign-in itself (154/155, user checkInDate) is MemberOps'
 * 975  money info (username)           -> userMoney, shopMoney, freezeMoney, goldAmount, emoneyLogList[EMoneyLogInfo:
 *                                         applyTime, changeAmount, direction, transactionId, transactionState,
 *                                         typestring] = the user's rows of table "emoneyLogs", newest first
 * 994  gold-coin recharge (userId, exchangeAmount, payType, pay_pwd, moneyType "shopMoney"|other = userMoney)
 *                                      -> exchangeAmount of that balance becomes gold coins (1:1), both changes logged
 *                                         in "emoneyLogs"; answers as 975; 1302 when short;
 *                                         1102 when pay_pwd does not match the user's payPassword (if one is kept)
 * GET &lt;goldUrl path&gt;?userId= -> the gold page of MemberGoldActivity: the user's gold and money, the gold changes,
 *                                         and the channels (table "columns" but the home) as pzapp:channelId=&lt;columnId&gt;
 * 1017 my team (username, currentPage, type, shopLevel, pageSize 10) -> TeamListBean {currentPage, pageCount,
 *                                         friendCount, selectInfos[TeamTab], teams[TeamBean]} from table "team"
 * 1020 bind a temporary referrer (username, invitationCode = the referrer's shopInvitationCode): user row gets
 *                                         recState "TEMP_REC" + tempRecInfo {id, loginId, nickName, nickImg, recCode};
 *                                         the referrer's team gets the user (type "2"). 1203 unknown code, 1204
 *                                         referrer without a shop, 1001 own code or a fixed referrer (parentName);
 *                                         the code is looked up as MemberOps does (shopInvitationCode or user)
 * 186  performance list (username, currentPage) -> saleAccountList[{aliasCode, actionTime, amount, stateContent}],
 *                                         totalNum, totalPages, currentPage (10 a page; table "saleAccounts")
 * 188  order of a performance row (username, aliascode) -> userOrders[OrderBean] from table "orders"; 1402 if none
 * </pre>
 * Every user row (and MemberOps' newUser template) gets the membership thresholds (record "membershipLevels":
 * registerNum … crownNum) so that the account info (240) carries them.
 */
public final class ClubOps {

	private ClubOps() {
	}

	public static void register(ShopServer s) {
		s.seed("club", ClubOps::levels);
		s.on("941", ClubOps::tasks);
		s.on("975", ClubOps::moneyInfo);
		s.on("994", ClubOps::recharge);
		String gold = s.config("goldUrl");
		s.onPath(gold == null ? "/gold" : URI.create(gold.trim()).getPath(), ClubOps::goldPage);
		s.on("1017", ClubOps::team);
		s.on("1020", ClubOps::bindReferrer);
		s.on("186", ClubOps::performance);
		s.on("188", ClubOps::performanceOrder);
	}

	/** Copies the level thresholds into every user row that lacks them, and into MemberOps' newUser template. */
	static void levels(Store store) {
		List<JsonObject> users = new ArrayList<JsonObject>(store.table("users"));
		users.add(store.record("newUser"));
		for (JsonObject u : users) {
			for (Map.Entry<String, com.google.gson.JsonElement> e : store.record("membershipLevels").entrySet()) {
				if (!u.has(e.getKey())) {
					u.add(e.getKey(), e.getValue().deepCopy());
				}
			}
		}
	}

	static Reply tasks(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		String name = Json.str(user, "userName");
		return Reply.ok().put("IS_CHECKIN", String.valueOf(LocalDate.now().toString().equals(Json.str(user, "checkInDate"))))
				.put("BIND_PHONE", String.valueOf(Json.str(user, "userPhone", "").length() > 0))
				.put("BIND_WX", String.valueOf("1".equals(Json.str(user, "isBindWx"))))
				.put("COMPLETE_INFO", String.valueOf(Json.str(user, "realName", "").length() > 0))
				.put("FIRST_ORDER", String.valueOf(!store.where("orders", "userName", name).isEmpty()));
	}

	static Reply moneyInfo(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		return Reply.ok().put("userMoney", Json.str(user, "userMoney", "0")).put("shopMoney", Json.str(user, "shopMoney", "0"))
				.put("freezeMoney", Json.str(user, "freezeMoney", "0")).put("goldAmount", Json.str(user, "goldAmount", "0"))
				.put("emoneyLogList", logs(store, user));
	}

	/** The user's money and gold changes (table "emoneyLogs"), newest first. */
	static JsonArray logs(Store store, JsonObject user) {
		List<JsonObject> rows = store.where("emoneyLogs", "userName", Json.str(user, "userName"));
		JsonArray list = new JsonArray();
		for (int i = rows.size() - 1; i >= 0; i--) {
			list.add(Json.pick(rows.get(i), "applyTime", "changeAmount", "direction", "transactionId", "transactionState",
					"typestring"));
		}
		return list;
	}

	static Reply goldPage(Req req, Store store) {
		JsonObject user = store.find("users", "userId", req.str("userId"));
		if (user == null) {
			return Reply.html();
		}
		StringBuilder b = new StringBuilder("<h1>我的金币 ").append(Json.str(user, "goldAmount", "0")).append("</h1><p>账户余额 ")
				.append(Json.str(user, "userMoney", "0")).append("</p><ul>");
		for (com.google.gson.JsonElement e : logs(store, user)) {
			JsonObject log = e.getAsJsonObject();
			b.append("<li>").append(Json.str(log, "applyTime")).append(' ').append(Json.str(log, "typestring")).append(' ')
					.append(Json.str(log, "direction")).append(Json.str(log, "changeAmount")).append("</li>");
		}
		b.append("</ul><p>");
		for (JsonObject column : store.table("columns")) {
			if (Json.integer(column, "columnId", 0) != StartOps.HOME_COLUMN) {
				b.append("<a href=\"pzapp:channelId=").append(Json.str(column, "columnId")).append("\">")
						.append(Json.str(column, "name")).append("</a> ");
			}
		}
		return Reply.html("我的金币", b.append("</p>"));
	}

	static Reply recharge(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		if (user.has("payPassword") && !Json.str(user, "payPassword").equals(decrypt(req.str("pay_pwd")))) {
			return Reply.fail(1102, "支付密码错误");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.str("exchangeAmount", "").trim());
		} catch (NumberFormatException e) {
			return Reply.fail(1002);
		}
		if (amount.signum() <= 0) {
			return Reply.fail(1002);
		}
		String from = "shopMoney".equals(req.str("moneyType")) ? "shopMoney" : "userMoney";
		BigDecimal balance = new BigDecimal(Json.str(user, from, "0"));
		if (balance.compareTo(amount) < 0) {
			return Reply.fail(1302);
		}
		user.addProperty(from, balance.subtract(amount).stripTrailingZeros().toPlainString());
		user.addProperty("goldAmount", new BigDecimal(Json.str(user, "goldAmount", "0")).add(amount)
				.stripTrailingZeros().toPlainString());
		String time = CouponOps.now();
		String money = amount.stripTrailingZeros().toPlainString();
		store.table("emoneyLogs").add(Json.obj("userName", Json.str(user, "userName"), "applyTime", time,
				"changeAmount", money, "direction", "支出", "transactionId", "EX" + store.nextId("emoneyLogs", "seq"),
				"transactionState", "成功", "typestring", "shopMoney".equals(from) ? "店铺余额兑换金币" : "账户余额兑换金币"));
		store.table("emoneyLogs").add(Json.obj("userName", Json.str(user, "userName"), "applyTime", time,
				"changeAmount", money, "direction", "收入", "transactionId", "EX" + store.nextId("emoneyLogs", "seq"),
				"transactionState", "成功", "typestring", "金币充值"));
		ShopServer.log(Json.str(user, "userName") + " recharged " + amount + " gold coins from " + from);
		return moneyInfo(req, store);
	}

	/** pay_pwd as the app encrypts it (CipherUtil with the config key pk), or null. */
	private static String decrypt(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(CipherUtil.decrypt(data, ShopServer.get().config("pk")), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static Reply team(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<JsonObject> all = store.where("team", "referrer", Json.str(user, "userName"));
		List<JsonObject> tabs = store.table("teamTabs");
		String type = req.str("type", tabs.isEmpty() ? "" : Json.str(tabs.get(0), "id"));
		String level = req.str("shopLevel", "");
		List<JsonObject> members = new ArrayList<JsonObject>();
		for (JsonObject m : all) {
			if (type.equals(Json.str(m, "type")) && (level.isEmpty() || level.equals(Json.str(m, "shopLevelId")))) {
				members.add(m);
			}
		}
		JsonArray selectInfos = new JsonArray();
		for (JsonObject t : tabs) {
			JsonObject tab = t.deepCopy();
			tab.addProperty("checked", type.equals(Json.str(t, "id")));
			tab.addProperty("count", (int) all.stream().filter(m -> Json.str(t, "id").equals(Json.str(m, "type"))).count());
			for (JsonObject sub : Json.objects(tab, "typeList")) {
				sub.addProperty("checked", type.equals(Json.str(t, "id")) && level.equals(Json.str(sub, "id")));
			}
			selectInfos.add(tab);
		}
		Req.Page<JsonObject> page = req.page(members, 10);
		JsonArray teams = new JsonArray();
		for (JsonObject m : page.items) {
			teams.add(Json.pick(m, "userName", "nickName", "headImg", "shopLevel", "joinTime"));
		}
		return Reply.ok().put("currentPage", page.currentPage).put("pageCount", page.totalPages)
				.put("friendCount", all.size()).put("selectInfos", selectInfos).put("teams", teams);
	}

	static Reply bindReferrer(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonObject referrer = MemberOps.referrer(store, req.str("invitationCode"));
		if (referrer == null) {
			return Reply.fail(1203);
		}
		if (Json.integer(referrer, "isDDMShop", 0) != 2) {
			return Reply.fail(1204);
		}
		if (referrer == user || Json.str(user, "parentName", "").length() > 0) {
			return Reply.fail(1001);
		}
		String name = Json.str(user, "userName");
		user.addProperty("recState", "TEMP_REC");
		user.add("tempRecInfo", Json.obj("id", Json.str(referrer, "userId"), "loginId", Json.str(referrer, "loginName"),
				"nickName", Json.str(referrer, "loginName"), "nickImg", Json.str(referrer, "wx_imgUrl", ""),
				"recCode", Json.str(referrer, "shopInvitationCode")));
		store.delete("team", "userName", name);
		store.table("team").add(Json.obj("referrer", Json.str(referrer, "userName"), "type", "2", "shopLevelId",
				Json.str(user, "shopLevelId", ""), "userName", name, "nickName", Json.str(user, "loginName", name),
				"headImg", Json.str(user, "wx_imgUrl", ""), "shopLevel", Json.str(user, "shopLevel", ""),
				"joinTime", CouponOps.now()));
		ShopServer.log(name + " bound " + Json.str(referrer, "userName") + " as temporary referrer");
		return Reply.ok();
	}

	static Reply performance(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<JsonObject> rows = store.where("saleAccounts", "userName", Json.str(user, "userName"));
		Req.Page<JsonObject> page = req.page(rows, 10);
		JsonArray list = new JsonArray();
		for (JsonObject r : page.items) {
			list.add(Json.pick(r, "aliasCode", "actionTime", "amount", "stateContent"));
		}
		return Reply.ok().put("saleAccountList", list).put("totalNum", rows.size())
				.put("totalPages", page.totalPages).put("currentPage", page.currentPage);
	}

	static Reply performanceOrder(Req req, Store store) {
		JsonObject order = store.find("orders", "aliasCode", req.str("aliascode"));
		if (order == null) {
			return Reply.fail(1402);
		}
		JsonArray orders = new JsonArray();
		orders.add(order.deepCopy());
		return Reply.ok().put("currentPage", 1).put("totalPages", 1).put("userOrders", orders);
	}
}
