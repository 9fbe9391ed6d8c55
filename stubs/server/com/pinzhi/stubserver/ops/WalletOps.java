// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 钱包 (microshop): bank card, withdrawals and the account records of a shop owner (data/wallet.json).
 * The balances live on the user row (canBeWithdrawalAmount, transactionAmount, withdrawalAmount), as the
 * account info (240) and the me tab read them. Every operation but 987 needs an open shop (isDDMShop 2), else 1604.
 * <pre>
 * 966  wallet (userId) -> state (1 card bound / 0 none), bankCard {id, bankNo (masked), bankName, bankImg,
 *      shortCode, realName, uId, obName, phoneNumber}, eMoneyAccount
 * 987  bank of a card number (userId, bankNo; sent from 8 digits on) -> bankName, bankImg (table "banks", by the
 *      number's leading bin); unknown bin -> 1001
 * 967  bind / change the card (userId, realName, bankNo, obName, phoneNum, bId, type 1 bind | 2 change):
 *      needs a known bank and 16-19 digits, the real-name check passed (user authType 1/2/4, MemberOps 1023); 1 with a card already -> 1001;
 *      2 replaces the card bId
 * 968  withdraw (userId, amount, bId) -> amount (> 1, at most canBeWithdrawalAmount, else 1302 金额不足) leaves
 *      canBeWithdrawalAmount, adds to withdrawalAmount; a "withdrawals" row (952) and a record (970, type 7)
 * 970  records (userId, currentPage, pageSize 10, shopAccountType 1 in trade | 3 withdrawable, recodeTypeName
 *      "t,t", yearsMonths "2024-3,2024-4") -> currentPage, totalPages, recodeType[{name, type}], withdrawCashs[]
 * 995  one record (userId, id) -> TranscationDetailBean fields, rewardType = the record's withdrawType
 * 952  withdrawals (userId, currentPage, pageSize 10) -> currentPage, totalPages, withdrawCashs[] (mode "1" E
 *      wallet, "2" bank card)
 * </pre>
 */
public final class WalletOps {

	private WalletOps() {
	}

	public static void register(ShopServer s) {
		s.seed("wallet");
		s.on("966", WalletOps::wallet);
		s.on("987", WalletOps::bankInfo);
		s.on("967", WalletOps::bindCard);
		s.on("968", WalletOps::withdraw);
		s.on("970", WalletOps::records);
		s.on("995", WalletOps::record);
		s.on("952", WalletOps::withdrawals);
	}

	/** The asking user when the shop is open, else null (the caller answers 1604). */
	static JsonObject owner(Req req, Store store) {
		JsonObject user = req.user(store);
		return user != null && Json.integer(user, "isDDMShop", 0) == 2 ? user : null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject bank(Store store, String bankNo) {
		String no = bankNo == null ? "" : bankNo.replace(" ", "");
		for (JsonObject b : store.table("banks")) {
			if (no.startsWith(Json.str(b, "bin"))) {
				return b;
			}
		}
		return null;
	}

	static String mask(String bankNo) {
		return bankNo.substring(0, 4) + "********" + bankNo.substring(bankNo.length() - 4);
	}

	static Reply wallet(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		JsonObject card = store.find("bankCards", "uId", Json.str(user, "userId"));
		Reply reply = Reply.ok().put("state", card == null ? 0 : 1).put("eMoneyAccount", Json.str(user, "eMoneyAccount", ""));
		if (card != null) {
			JsonObject shown = card.deepCopy();
			shown.addProperty("bankNo", mask(Json.str(card, "bankNo")));
			reply.put("bankCard", shown);
		}
		return reply;
	}

	static Reply bankInfo(Req req, Store store) {
		JsonObject b = bank(store, req.str("bankNo"));
		return b == null ? Reply.fail(1001, "暂不支持该银行卡") : Reply.ok().put("bankName", Json.str(b, "bankName"))
				.put("bankImg", Json.str(b, "bankImg"));
	}

	static Reply bindCard(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		if (!Arrays.asList(1, 2, 4).contains(Json.integer(user, "authType", 3))) {
			return Reply.fail(1001, "请先实名认证");
		}
		String bankNo = req.str("bankNo", "").replace(" ", "");
		JsonObject b = bank(store, bankNo);
		if (b == null || !bankNo.matches("\\d{16,19}")) {
			return Reply.fail(1001, "暂不支持该银行卡");
		}
		if (!req.str("phoneNum", "").matches(MemberOps.MOBILE) || req.str("obName", "").trim().isEmpty()) {
			return Reply.fail(1002);
		}
		String userId = Json.str(user, "userId");
		JsonObject old = store.find("bankCards", "uId", userId);
		if ("2".equals(req.str("type"))) {
			if (old == null || !Json.str(old, "id").equals(req.str("bId"))) {
				return Reply.fail(1002);
			}
			store.table("bankCards").remove(old);
		} else if (old != null) {
			return Reply.fail(1001, "已绑定银行卡");
		}
		store.insert("bankCards", "id", Json.obj("bankNo", bankNo, "bankName", Json.str(b, "bankName"),
				"shortCode", Json.str(b, "shortCode"), "realName", Json.str(user, "authName", req.str("realName", "")),
				"uId", userId, "bankImg", Json.str(b, "bankImg"), "obName", req.str("obName").trim(),
				"phoneNumber", req.str("phoneNum")));
		if (Json.integer(user, "authType", 3) == 2) {
			user.addProperty("authType", 1); // 新卡与实名信息相符
		}
		ShopServer.log(Json.str(user, "userName") + " bound bank card " + mask(bankNo));
		return Reply.ok();
	}

	static Reply withdraw(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		JsonObject card = store.find("bankCards", "id", req.str("bId"));
		if (card == null || !Json.str(card, "uId").equals(Json.str(user, "userId"))) {
			return Reply.fail(1002);
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.str("amount", "").trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return Reply.fail(1002);
		}
		BigDecimal balance = new BigDecimal(Json.str(user, "canBeWithdrawalAmount", "0"));
		if (amount.compareTo(BigDecimal.ONE) <= 0) {
			return Reply.fail(1002);
		}
		if (amount.compareTo(balance) > 0) {
			return Reply.fail(1302);
		}
		user.addProperty("canBeWithdrawalAmount", balance.subtract(amount).setScale(2).toPlainString());
		user.addProperty("withdrawalAmount", new BigDecimal(Json.str(user, "withdrawalAmount", "0")).add(amount)
				.setScale(2).toPlainString());
		String userId = Json.str(user, "userId");
		String time = now();
		String orderId = "TX" + time.replaceAll("\\D", "") + store.nextId("withdrawals", "id");
		String cardNo = mask(Json.str(card, "bankNo"));
		store.insert("withdrawals", "id", Json.obj("userId", userId, "withdrawCashOrderId", orderId,
				"withdrawCashMode", "2", "withdrawCashMoney", amount.toPlainString(), "withdrawCashTime", time,
				"withdrawCashState", "处理中", "withdrawCashBankCardNumber", cardNo));
		store.insert("walletRecords", "id", Json.obj("userId", userId, "shopAccountType", "3", "withdrawType", 7,
				"withdrawCashMode", "提现到银行卡", "withdrawCashMoney", "-" + amount.toPlainString(), "withdrawCashTime", time,
				"withdrawCashState", "处理中", "withdrawCashOrderId", orderId, "withdrawNo", orderId,
				"bankCardHolder", Json.str(card, "realName"), "cardNo", cardNo));
		ShopServer.log(Json.str(user, "userName") + " withdrew " + amount + " to " + cardNo);
		return Reply.ok();
	}

	static Reply records(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		String account = req.str("shopAccountType", "1");
		List<String> types = split(req.str("recodeTypeName", ""));
		List<String> months = new ArrayList<String>();
		for (String ym : split(req.str("yearsMonths", ""))) {
			String[] p = ym.split("-");
			months.add(p.length == 2 ? p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]) : ym);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : store.where("walletRecords", "userId", Json.str(user, "userId"))) {
			String time = Json.str(r, "withdrawCashTime", "");
			if (account.equals(Json.str(r, "shopAccountType")) && (types.isEmpty() || types.contains(Json.str(r, "withdrawType")))
					&& (months.isEmpty() || months.contains(time.length() >= 7 ? time.substring(0, 7) : time))) {
				rows.add(Json.pick(r, "id", "withdrawType", "withdrawCashMode", "withdrawCashMoney", "withdrawCashTime",
						"withdrawCashState", "withdrawCashOrderId", "withdrawCashBankCardNumber"));
			}
		}
		rows.sort((a, b) -> Json.str(b, "withdrawCashTime", "").compareTo(Json.str(a, "withdrawCashTime", "")));
		List<JsonObject> recodeType = new ArrayList<JsonObject>();
		for (JsonObject t : store.where("recodeTypes", "shopAccountType", account)) {
			recodeType.add(Json.pick(t, "name", "type"));
		}
		return Reply.ok().page("withdrawCashs", req.page(rows, 10)).put("recodeType", recodeType);
	}

	static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		for (String s : list.split(",")) {
			if (!s.trim().isEmpty()) {
				items.add(s.trim());
			}
		}
		return items;
	}

	static Reply record(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		JsonObject r = store.find("walletRecords", "id", req.str("id"));
		if (r == null || !Json.str(r, "userId").equals(Json.str(user, "userId"))) {
			return Reply.fail(1001);
		}
		JsonObject detail = r.deepCopy();
		detail.addProperty("rewardType", Json.integer(r, "withdrawType", 0));
		detail.addProperty("activityTime", Json.str(r, "activityTime", Json.str(r, "withdrawCashTime")));
		detail.addProperty("activityReward", Json.str(r, "activityReward", Json.str(r, "withdrawCashMoney")));
		return Reply.ok().putAll(detail);
	}

	static Reply withdrawals(Req req, Store store) {
		JsonObject user = owner(req, store);
		if (user == null) {
			return Reply.fail(1604);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>(store.where("withdrawals", "userId", Json.str(user, "userId")));
		rows.sort((a, b) -> Json.str(b, "withdrawCashTime", "").compareTo(Json.str(a, "withdrawCashTime", "")));
		return Reply.ok().page("withdrawCashs", req.page(rows, 10));
	}
}
