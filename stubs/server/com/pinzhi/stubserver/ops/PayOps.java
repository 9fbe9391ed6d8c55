// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.Req;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 结算、下单与支付: prices orders from the goods (table "goods"), seckill items ("seckillItems"), group buys
 * ("groupBuys", goods module), cart activities ("promotions") and coupons ("coupons", coupon module: serials,
 * ruleId → "couponRules") of the store,
 * writes orders to table "orders" (MemberOrderListBean.OrderBean + userName/userId) and keeps them unpaid
 * (orderStateId "101") until the pay gateway reports them paid (paid(), test hook of the gateway's notice).
 * <pre>
 * 809  cart settlement (userId, products "[cartId,…]", favorableTickets ["serial",…], regionId) -> BalanceAccountBean
 * 2231 cart order (userId, products "[{'pid':cartId,'amount':n}]", consigneeId, serial "a,b,", …) -> Order_Info;
 *      1510 + errorArticles[{title, pic, link}] when goods don't ship to the address's province (table "noShipping")
 * GET /phone/validateCoupons.do (username, cartObjInfo [{"objId":goodsId,"amount":n}], serials "a,b,", consigneeId)
 *      -> the coupon page BalanceActivity opens (in HomeWebviewActivity): the user's coupons usable on those goods, each
 *      a link pzapp:coupon=[{"serials":"…"}] (the chosen ones marked), and pzapp:coupon=[] for none; the web client
 *      hands the list back to the checkout (result 104), whose 809 / 2231 then take the coupon off
 * 306/304 seckill settlement / order (username, activityId, count | conId) -> BalanceAccountBean / SeckillSubmitResultBean
 * 335/333 group-buy settlement / order (username, activityId, count, conId) -> BalanceAccountBean / GroupBuySubmitResultBean
 * pay gateway (raw JSON; failure = HTTP 400 {"result":"fail","errorMsg"}):
 *   GET /getLinkProvider (business, orderIds) -> [PayModeBean] (table "payModes")
 *   GET /pay (userId, provider NEWALI|UNION|WEIXIN, business, orderIds) -> {sign} | {"": tn} | PayBean; row in "payRequests"
 * 988  ask another user to pay (userId, anotherName, orderIds): table "anotherPays", and the asked user's row gets
 *      "anotherPayNewTime" (what 991, OrderOps, answers) ; 989 requests to me (userId, currentPage) -> anotherPayList,
 *      anotherPayNewTime ; 992 may this order be paid by another (orderId, business)
 * 140  phone top-up quote (mobilenum, amount, type) -> isptype, chargeContent, price (table "phoneProducts")
 * 141  phone top-up order (username, mobilenum, amount, type) -> Order_Info ; 142 my numbers -> mobilenums[{mobilenum, isptype}]
 * 152  my top-up orders (username, type, currentPage, pageSize) -> userOrders[OrderPhoneBean], currentPage, totalPages
 * </pre>
 * The cart is table "cart" (cart module): a line {userId, goodsId, count}; the app sends the goods id as the cart
 * line id. Bought lines leave the cart, used coupons get status "-1", stock and the user's gold go down.
 * Seed: data/pay.json (payModes, noShipping, phoneProducts).
 */
public final class PayOps {

	static final String MERCHANT_ID = "898440000000001";
	static final String PAY_MODE_ONLINE = "303";

	private PayOps() {
	}

	public static void register(ShopServer s) {
		s.seed("pay");
		s.on("809", PayOps::cartSettlement);
		s.on("2231", PayOps::cartOrder);
		s.onPath("/phone/validateCoupons.do", PayOps::couponPage);
		s.on("306", (req, store) -> activitySettlement(req, store, false));
		s.on("335", (req, store) -> activitySettlement(req, store, true));
		s.on("304", (req, store) -> activityOrder(req, store, false));
		s.on("333", (req, store) -> activityOrder(req, store, true));
		s.onPath("/getLinkProvider", PayOps::payModes);
		s.onPath("/pay", PayOps::sign);
		s.on("988", PayOps::askAnother);
		s.on("989", PayOps::anotherList);
		s.on("992", (req, store) -> {
			JsonObject order = store.find("orders", "aliasCode", req.str("orderId"));
			return order != null && !isPaid(order) && pendingAsk(store, order) == null ? Reply.ok() : Reply.fail(1506);
		});
		s.on("140", PayOps::phoneQuote);
		s.on("141", PayOps::phoneOrder);
		s.on("142", PayOps::phoneNumbers);
		s.on("152", PayOps::phoneOrders);
	}

	// ------------------------------------------------------------------ gateway notice (test hook)

	/** What the pay gateway's notice does: the order (goods or top-up) of that alias code is paid. */
	public static boolean paid(Store store, String aliasCode) {
		synchronized (store) {
			JsonObject order = store.find("orders", "aliasCode", aliasCode);
			if (order != null) {
				order.addProperty("orderStateId", "100");
				order.addProperty("order_states", "待备货,已支付");
				order.addProperty("payState", "330");
				return true;
			}
			JsonObject phone = store.find("phoneOrders", "aliasCode", aliasCode);
			if (phone != null) {
				phone.addProperty("stateId", 6);
				phone.addProperty("stateDesc", "已支付");
				return true;
			}
			return false;
		}
	}

	// ------------------------------------------------------------------ cart

	/** One line to buy: the goods as priced, how many, the catalogue row that gives the stock, the cart line. */
	static final class Line {
		final JsonObject goods;
		final int count;
		final JsonObject stock;
		final JsonObject cartLine;

		Line(JsonObject goods, int count, JsonObject stock, JsonObject cartLine) {
			this.goods = goods;
			this.count = count;
			this.stock = stock;
			this.cartLine = cartLine;
		}
	}

	/** A cart line id (= goods id, cart module) as a line; count < 0 takes the count of the user's cart line. */
	static Line line(Store store, JsonObject user, String id, int count) {
		JsonObject cart = null;
		for (JsonObject row : store.where("cart", "userId", Json.str(user, "userId"))) {
			if (String.valueOf(id).equals(Json.str(row, "goodsId"))) {
				cart = row;
			}
		}
		JsonObject goods = store.find("goods", "id", id);
		if (goods == null) {
			return null;
		}
		int n = count >= 0 ? count : (cart == null ? 1 : Json.integer(cart, "count", 1));
		return new Line(goods, Math.max(1, n), goods, cart);
	}

	/** The goods at another price (seckill, group buy, add-price item) as a line. */
	static Line priced(JsonObject goods, String price, String gold, int count) {
		JsonObject g = goods.deepCopy();
		g.addProperty("price", price);
		g.addProperty("gold", gold == null ? "0" : gold);
		return new Line(g, count, goods, null);
	}

	/** The elements of a JSON array text (lenient: '…' quotes), empty for anything else. */
	static List<JsonElement> array(String text) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		if (text == null) {
			return list;
		}
		try {
			JsonElement e = com.google.gson.JsonParser.parseString(text);
			if (e.isJsonArray()) {
				for (JsonElement x : (JsonArray) e) {
					list.add(x);
				}
			}
		} catch (RuntimeException e) {
			ShopServer.log("not a JSON array: " + text);
		}
		return list;
	}

	static BigDecimal dec(JsonObject row, String key) {
		try {
			return new BigDecimal(Json.str(row, key, "0").trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	/** Totals of lines: [price, gold, commission]. */
	static BigDecimal[] totals(List<Line> lines) {
		BigDecimal[] t = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
		for (Line l : lines) {
			BigDecimal n = new BigDecimal(l.count);
			t[0] = t[0].add(dec(l.goods, "price").multiply(n));
			t[1] = t[1].add(dec(l.goods, "gold").multiply(n));
			t[2] = t[2].add(dec(l.goods, "commission").multiply(n));
		}
		return t;
	}

	/**
	 * The cart activities (table "promotions", as the cart shows them) that the lines meet: returns their minus;
	 * the add-price items the user chose in a met activity join the lines.
	 */
	static BigDecimal promotions(Store store, JsonObject user, List<Line> lines) {
		BigDecimal minus = BigDecimal.ZERO;
		List<Line> extra = new ArrayList<Line>();
		for (JsonObject p : store.table("promotions")) {
			List<String> ids = Json.strings(p, "goodsIds");
			BigDecimal money = BigDecimal.ZERO;
			for (Line l : lines) {
				if (ids.contains(Json.str(l.goods, "id"))) {
					money = money.add(dec(l.goods, "price").multiply(new BigDecimal(l.count)));
				}
			}
			if (money.signum() == 0 || money.compareTo(dec(p, "full")) < 0) {
				continue;
			}
			minus = minus.add(dec(p, "minus"));
			for (JsonObject c : store.where("cartActivityPresents", "userId", Json.str(user, "userId"))) {
				for (JsonObject present : Json.objects(p, "presents")) {
					JsonObject g = store.find("goods", "id", Json.str(present, "goodsId"));
					if (g != null && Json.str(p, "activityId").equals(Json.str(c, "activityId"))
							&& Json.str(present, "goodsId").equals(Json.str(c, "presentId"))) {
						extra.add(priced(g, Json.str(present, "price"), "0", 1));
					}
				}
			}
		}
		lines.addAll(extra);
		return minus;
	}

	/** Money of the lines a coupon applies to (its rule's categories, or all goods for allCat "1"). */
	static BigDecimal eligible(Store store, JsonObject coupon, List<Line> lines) {
		JsonObject rule = store.find("couponRules", "ruleId", Json.str(coupon, "ruleId"));
		BigDecimal money = BigDecimal.ZERO;
		for (Line l : lines) {
			boolean in = "1".equals(Json.str(coupon, "allCat")) || rule == null && !"0".equals(Json.str(coupon, "allCat"));
			for (String c : Json.strings(rule, "categoryIds")) {
				in = in || StartOps.inCategory(store, Json.integer(l.goods, "categoryId", 0), Integer.parseInt(c));
			}
			if (in) {
				money = money.add(dec(l.goods, "price").multiply(new BigDecimal(l.count)));
			}
		}
		return money;
	}

	/** The user's coupons (coupon module: table "coupons") usable today on these lines. */
	static List<JsonObject> usableCoupons(Store store, String userName, List<Line> lines) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.where("coupons", "userName", userName)) {
			JsonObject state = CouponOps.withState(c);
			if ("1".equals(Json.str(state, "isUsable")) && !"1".equals(Json.str(state, "futureStatus"))
					&& dec(c, "needValue").compareTo(eligible(store, c, lines)) <= 0) {
				list.add(c);
			}
		}
		return list;
	}

	/** The chosen usable coupons, by their serial number ("serials"). */
	static List<JsonObject> chosen(List<JsonObject> usable, List<String> serials) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : usable) {
			if (serials.contains(Json.str(c, "serials", Json.str(c, "ruleId")))) {
				list.add(c);
			}
		}
		return list;
	}

	static BigDecimal sum(List<JsonObject> coupons, BigDecimal max) {
		BigDecimal v = BigDecimal.ZERO;
		for (JsonObject c : coupons) {
			v = v.add(dec(c, "value"));
		}
		return v.min(max).max(BigDecimal.ZERO);
	}

	/** The lines of a cart checkout: "products" is [cartId,…] (809) or [{'pid':cartId,'amount':n},…] (2231). */
	static List<Line> cartLines(Store store, JsonObject user, String products) {
		List<Line> lines = new ArrayList<Line>();
		for (JsonElement e : array(products)) {
			Line l = e.isJsonObject()
					? line(store, user, Json.str(e.getAsJsonObject(), "pid"), Json.integer(e.getAsJsonObject(), "amount", 1))
					: line(store, user, e.getAsString(), -1);
			if (l != null) {
				lines.add(l);
			}
		}
		return lines;
	}

	/** Money, gold and commission of a cart checkout: [price, gold, commission, activity minus, coupon value]. */
	static BigDecimal[] cartTotals(Store store, JsonObject user, List<Line> lines, List<JsonObject> coupons) {
		BigDecimal minus = promotions(store, user, lines);
		BigDecimal[] t = totals(lines);
		BigDecimal coupon = sum(coupons, t[0].subtract(minus));
		return new BigDecimal[] {t[0], t[1], t[2], minus, coupon};
	}

	static Reply cartSettlement(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<Line> lines = cartLines(store, user, req.str("products"));
		if (lines.isEmpty()) {
			return Reply.fail(1501);
		}
		List<String> serials = new ArrayList<String>();
		for (JsonElement e : array(req.str("favorableTickets"))) {
			serials.add(e.getAsString());
		}
		List<JsonObject> usable = usableCoupons(store, Json.str(user, "userName"), lines);
		BigDecimal[] t = cartTotals(store, user, lines, chosen(usable, serials));
		return Reply.ok().put("totalPrice", money(t[0].subtract(t[3]).subtract(t[4])))
				.put("accountFavorable", money(t[3].add(t[4]))).put("totalCouponValue", money(t[4]))
				.put("usableCouponCount", String.valueOf(usable.size())).put("totalGold", t[1].toPlainString())
				.put("gold", Json.str(user, "goldAmount", "0")).put("totalCommissionValue", money(t[2]))
				.put("freight", "0.00").put("hasGlobal", 0);
	}

	static Reply couponPage(Req req, Store store) {
		JsonObject user = store.findUser(req.str("username"));
		if (user == null) {
			return Reply.html();
		}
		List<Line> lines = new ArrayList<Line>();
		for (JsonElement e : array(req.str("cartObjInfo"))) {
			Line l = e.isJsonObject() ? line(store, user, Json.str(e.getAsJsonObject(), "objId"),
					Json.integer(e.getAsJsonObject(), "amount", 1)) : null;
			if (l != null) {
				lines.add(l);
			}
		}
		List<String> chosen = Arrays.asList(req.str("serials", "").split(","));
		StringBuilder b = new StringBuilder("<ul>");
		for (JsonObject c : usableCoupons(store, Json.str(user, "userName"), lines)) {
			b.append("<li><a href='pzapp:coupon=[{\"serials\":\"").append(Json.str(c, "serials")).append("\"}]'>")
					.append(Json.str(c, "name")).append(" ").append(Json.str(c, "expireDateTime")).append("前有效")
					.append(chosen.contains(Json.str(c, "serials")) ? " ✓" : "").append("</a></li>");
		}
		return Reply.html("选择优惠券", b.append("</ul><a href='pzapp:coupon=[]'>不使用优惠券</a>"));
	}

	static Reply cartOrder(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonObject address = AddressOps.mine(store, Json.str(user, "userName"), req.str("consigneeId"));
		if (address == null) {
			return Reply.fail(1002, "请选择收货地址");
		}
		List<Line> lines = cartLines(store, user, req.str("products"));
		if (lines.isEmpty()) {
			return Reply.fail(1501);
		}
		List<String> serials = Arrays.asList(req.str("serial", "").split(","));
		List<JsonObject> coupons = chosen(usableCoupons(store, Json.str(user, "userName"), lines), serials);
		BigDecimal[] t = cartTotals(store, user, lines, coupons);
		Reply refused = refuse(store, user, address, lines);
		if (refused != null) {
			return refused;
		}
		for (JsonObject c : coupons) {
			c.addProperty("status", "-1");
		}
		for (Line l : lines) {
			if (l.cartLine != null) {
				store.table("cart").remove(l.cartLine);
			}
		}
		JsonObject order = order(store, user, address, lines, t[0], t[3].add(t[4]), t[1], 0, req.str("orderBeizhu"));
		order.addProperty("couponPay", money(t[4]));
		return Reply.of(orderInfo(order)).put("orderIsPaid", String.valueOf(isPaid(order)));
	}

	/** Stock, shipping area and gold checks; null when the order may be made. */
	static Reply refuse(Store store, JsonObject user, JsonObject address, List<Line> lines) {
		JsonArray errors = new JsonArray();
		for (Line l : lines) {
			if (Json.integer(l.stock, "stock", 0) < l.count) {
				return Reply.fail(1504);
			}
			for (JsonObject no : store.where("noShipping", "goodsId", Json.str(l.goods, "id"))) {
				if (Json.str(no, "provinceId", "").equals(Json.str(address, "province_id"))) {
					errors.add(Json.obj("title", Json.str(l.goods, "title"), "pic", Json.str(l.goods, "pic"),
							"link", Json.str(no, "link")));
				}
			}
		}
		if (errors.size() > 0) {
			return Reply.fail(1510, "部分商品无法配送至该地址").put("errorArticles", errors);
		}
		if (totals(lines)[1].compareTo(dec(user, "goldAmount")) > 0) {
			return Reply.fail(1302);
		}
		return null;
	}

	/** Writes the order row (unpaid unless nothing is to pay), takes stock and gold. */
	static JsonObject order(Store store, JsonObject user, JsonObject address, List<Line> lines, BigDecimal amount,
			BigDecimal discount, BigDecimal gold, int orderType, String remark) {
		Date now = new Date();
		long id = store.nextId("orders", "orderId");
		String alias = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", id);
		BigDecimal needPay = amount.subtract(discount);
		JsonArray products = new JsonArray();
		JsonArray apply = new JsonArray();
		for (Line l : lines) {
			String goodsId = Json.str(l.goods, "id");
			products.add(Json.obj("articleId", goodsId, "articleTitle", Json.str(l.goods, "title"),
					"articlePrice", Json.str(l.goods, "price"), "orderAmount", String.valueOf(l.count),
					"articlePicPath", Json.str(l.goods, "pic")));
			apply.add(Json.obj("applyId", Json.integer(l.goods, "id", 0), "applyName", Json.str(l.goods, "title"),
					"applyAmount", l.count, "applyIsPresent", 0, "applyImgPath", Json.str(l.goods, "pic")));
			l.stock.addProperty("stock", Json.integer(l.stock, "stock", 0) - l.count);
			l.stock.addProperty("sellCount", Json.integer(l.stock, "sellCount", 0) + l.count);
		}
		user.addProperty("goldAmount", dec(user, "goldAmount").subtract(gold).toPlainString());
		JsonObject o = Json.obj("orderId", String.valueOf(id), "aliasCode", alias, "orderStateId", "101",
				"order_states", "待付款", "payState", "300", "isSign", "0", "shipmentDate", "", "delaySignCount", 0,
				"createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
				"orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "paySerialNumber", "PS" + alias,
				"merchantId", MERCHANT_ID, "orderSign", digest(alias + money(needPay)), "payModeId", PAY_MODE_ONLINE,
				"productAmt", money(amount), "couponPay", money(discount), "needPay", money(needPay),
				"totalGold", gold.toPlainString(), "isGlobal", false, "acceptName", Json.str(address, "acceptName"),
				"mobilePhone", Json.str(address, "mobilePhone"), "address", Json.str(address, "address"),
				"area", Json.str(address, "province") + "," + Json.str(address, "city") + "," + Json.str(address, "area"),
				"areaPath", Json.str(address, "province_id") + "/" + Json.str(address, "city_id") + "/"
						+ Json.str(address, "area_id"),
				"post", Json.str(address, "post"), "orderType", orderType, "moneyBackState", 0,
				"customerServiceState", 0, "discountCouponState", 0, "isPart", 0, "canTH", "1", "canHH", "1",
				"orderBeizhu", remark == null ? "" : remark, "orderProducts", products, "applyOrderItems", apply,
				"userName", Json.str(user, "userName"), "userId", Json.str(user, "userId"));
		store.table("orders").add(o);
		if (needPay.signum() <= 0) {
			paid(store, alias);
		}
		return o;
	}

	static boolean isPaid(JsonObject order) {
		return !"101".equals(Json.str(order, "orderStateId"));
	}

	/** The pay fields of an order as Order_Info (and the seckill / group-buy result beans) read them. */
	static JsonObject orderInfo(JsonObject o) {
		return Json.obj("aliasCode", Json.str(o, "aliasCode"), "aliascode", Json.str(o, "aliasCode"),
				"orderId", Json.integer(o, "orderId", 0), "needPay", Json.str(o, "needPay"),
				"orderPrice", Json.str(o, "productAmt"), "prodprice", Json.str(o, "productAmt"),
				"payState", Json.str(o, "payState"), "payModeID", Json.str(o, "payModeId"),
				"merchantID", MERCHANT_ID, "merchantOrderTime", Json.str(o, "orderTime"),
				"merchantOrderAmt", Json.str(o, "needPay"), "sign", Json.str(o, "orderSign"),
				"createTime", Json.str(o, "createTime"), "paySerialNumber", Json.str(o, "paySerialNumber"),
				"accepterName", Json.str(o, "acceptName"), "loginid", Json.str(o, "userName"));
	}

	static String digest(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ seckill, group buy

	/** A seckill item (table "seckillItems") or group buy (table "groupBuys"): {item, goods}, or null. */
	static JsonObject[] activity(Store store, Req req, boolean group) {
		JsonObject item = store.find(group ? "groupBuys" : "seckillItems", "activityId", req.str("activityId"));
		JsonObject goods = item == null ? null : store.find("goods", "id", Json.str(item, "goodsId"));
		return goods == null ? null : new JsonObject[] {item, goods};
	}

	/** The activity's goods at its price: seckill limitBuyPrice / limitBuyPoint, group buy groupPrice. */
	static Line activityLine(JsonObject[] a, boolean group, int count) {
		return group ? priced(a[1], Json.str(a[0], "groupPrice"), Json.str(a[1], "gold"), count)
				: priced(a[1], Json.str(a[0], "limitBuyPrice"), Json.str(a[0], "limitBuyPoint"), count);
	}

	static Reply activitySettlement(Req req, Store store, boolean group) {
		JsonObject user = req.user(store);
		JsonObject[] a = activity(store, req, group);
		if (user == null) {
			return Reply.fail(1101);
		}
		if (a == null) {
			return Reply.fail(1405);
		}
		BigDecimal[] t = totals(Collections.singletonList(activityLine(a, group, Math.max(1, req.integer("count", 1)))));
		return Reply.ok().put("totalPrice", money(t[0])).put("totalGold", t[1].toPlainString())
				.put("gold", Json.str(user, "goldAmount", "0")).put("totalCommissionValue", money(t[2]))
				.put("accountFavorable", "0.00").put("freight", "0.00").put("hasGlobal", 0);
	}

	static Reply activityOrder(Req req, Store store, boolean group) {
		JsonObject user = req.user(store);
		JsonObject[] a = activity(store, req, group);
		if (user == null) {
			return Reply.fail(1101);
		}
		if (a == null) {
			return Reply.fail(1405);
		}
		JsonObject address = AddressOps.mine(store, Json.str(user, "userName"), req.str("conId"));
		if (address == null) {
			return Reply.fail(1002, "请选择收货地址");
		}
		int count = group ? Math.max(1, req.integer("count", 1)) : 1;
		// a seckill item has its own stock: what is left of it after the units sold
		if (a[0].has("stock") && Json.integer(a[0], "stock", 0) - Json.integer(a[0], "buyAmount", 0) < count) {
			return Reply.fail(1504);
		}
		List<Line> lines = Collections.singletonList(activityLine(a, group, count));
		Reply refused = refuse(store, user, address, lines);
		if (refused != null) {
			return refused;
		}
		a[0].addProperty("buyAmount", Json.integer(a[0], "buyAmount", 0) + count);
		BigDecimal[] t = totals(lines);
		JsonObject order = order(store, user, address, lines, t[0], BigDecimal.ZERO, t[1], group ? 1 : 0,
				req.str("orderBeizhu"));
		return Reply.of(orderInfo(order));
	}

	// ------------------------------------------------------------------ pay gateway

	private static Reply gatewayFail(String msg) {
		return Reply.raw(400, "application/json;charset=UTF-8",
				Json.GSON.toJson(Json.obj("result", "fail", "errorMsg", msg)).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply gatewayJson(JsonElement body) {
		return Reply.raw(200, "application/json;charset=UTF-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	/** The goods or top-up order of an alias code, or null. */
	static JsonObject payable(Store store, String aliasCode) {
		JsonObject o = store.find("orders", "aliasCode", aliasCode);
		return o != null ? o : store.find("phoneOrders", "aliasCode", aliasCode);
	}

	static boolean payableIsPaid(JsonObject o) {
		return o.has("stateId") ? Json.integer(o, "stateId", 0) == 6 : isPaid(o);
	}

	/** Why this order can't be paid now (null: it can). */
	private static String notPayable(Store store, Req req) {
		JsonObject o = payable(store, req.str("orderIds"));
		if (o == null) {
			return "GOODS".equals(req.str("business")) ? "订单不存在" : null;
		}
		return "102".equals(Json.str(o, "orderStateId")) ? "订单已取消" : payableIsPaid(o) ? "该订单已支付" : null;
	}

	static Reply payModes(Req req, Store store) {
		String why = notPayable(store, req);
		return why != null ? gatewayFail(why) : gatewayJson(Json.array(store.table("payModes")));
	}

	static Reply sign(Req req, Store store) {
		String why = notPayable(store, req);
		if (why != null) {
			return gatewayFail(why);
		}
		JsonObject payer = store.findUser(req.str("userId"));
		JsonObject o = payable(store, req.str("orderIds"));
		if (payer == null) {
			return gatewayFail("用户不存在");
		}
		if (o != null && !Json.str(payer, "userName", "").equals(Json.str(o, "userName")) && !askedToPay(store, o, payer)) {
			return gatewayFail("该订单不是当前用户的订单");
		}
		String provider = req.str("provider", "");
		if (store.find("payModes", "code", provider) == null) {
			return gatewayFail("不支持的支付方式");
		}
		String amount = o == null ? "" : Json.str(o, "needPay", Json.str(o, "price", ""));
		long n = store.nextId("payRequests", "id");
		String tradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + n;
		store.table("payRequests").add(Json.obj("id", n, "tradeNo", tradeNo, "orderIds", req.str("orderIds"),
				"business", req.str("business"), "provider", provider, "amount", amount,
				"userName", Json.str(payer, "userName"), "state", "WAIT"));
		String sign = digest(tradeNo + amount);
		if ("NEWALI".equals(provider)) {
			return gatewayJson(Json.obj("sign", "out_trade_no=" + tradeNo + "&total_amount=" + amount
					+ "&subject=" + req.str("orderIds") + "&sign=" + sign));
		}
		if ("UNION".equals(provider)) {
			return gatewayJson(Json.obj("", tradeNo));
		}
		return gatewayJson(Json.obj("appId", "wx0000000000000000", "partnerId", MERCHANT_ID, "prepayId", tradeNo,
				"nonceStr", sign.substring(0, 16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
				"packages", "Sign=WXPay", "sign", sign));
	}

	// ------------------------------------------------------------------ pay for others

	static JsonObject pendingAsk(Store store, JsonObject order) {
		for (JsonObject ask : store.where("anotherPays", "orderId", Json.str(order, "aliasCode"))) {
			if ("1".equals(Json.str(ask, "state"))) {
				return ask;
			}
		}
		return null;
	}

	static boolean askedToPay(Store store, JsonObject order, JsonObject payer) {
		JsonObject ask = pendingAsk(store, order);
		return ask != null && Json.str(payer, "userName", "").equals(Json.str(ask, "anotherName"));
	}

	static Reply askAnother(Req req, Store store) {
		JsonObject user = req.user(store);
		JsonObject other = store.findUser(req.str("anotherName"));
		JsonObject order = store.find("orders", "aliasCode", req.str("orderIds"));
		if (user == null) {
			return Reply.fail(1101);
		}
		if (other == null || other == user) {
			return Reply.fail(1101, "代付人不存在");
		}
		if (order == null || !Json.str(user, "userName", "").equals(Json.str(order, "userName"))) {
			return Reply.fail(1505);
		}
		if (isPaid(order) || pendingAsk(store, order) != null) {
			return Reply.fail(1506);
		}
		Date now = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		store.insert("anotherPays", "anotherId", Json.obj("orderId", Json.str(order, "aliasCode"),
				"applyName", Json.str(user, "userName"), "anotherName", Json.str(other, "userName"),
				"applyTime", f.format(now), "applyTimeMillis", now.getTime(),
				"expiryDate", f.format(new Date(now.getTime() + 24L * 3600 * 1000)),
				"price", Json.str(order, "needPay"), "state", "1"));
		other.addProperty("anotherPayNewTime", now.getTime());
		return Reply.ok();
	}

	/** Requests the user was asked to pay, newest first. */
	static List<JsonObject> asksTo(Store store, JsonObject user) {
		List<JsonObject> list = new ArrayList<JsonObject>(store.where("anotherPays", "anotherName", Json.str(user, "userName")));
		Collections.reverse(list);
		return list;
	}

	static long newestAsk(Store store, JsonObject user) {
		return user == null || asksTo(store, user).isEmpty() ? 0 : Json.num(asksTo(store, user).get(0), "applyTimeMillis", 0);
	}

	static Reply anotherList(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject ask : asksTo(store, user)) {
			// the request follows its order: "3" paid, "2" cancelled (order cancelled or the request expired)
			JsonObject order = store.find("orders", "aliasCode", Json.str(ask, "orderId"));
			if ("1".equals(Json.str(ask, "state")) && (order == null || "102".equals(Json.str(order, "orderStateId"))
					|| Json.num(ask, "applyTimeMillis", 0) + 24L * 3600 * 1000 < System.currentTimeMillis())) {
				ask.addProperty("state", "2");
			}
			if (order != null && isPaid(order) && !"102".equals(Json.str(order, "orderStateId"))) {
				ask.addProperty("state", "3");
			}
			JsonObject r = ask.deepCopy();
			r.addProperty("anotherId", Json.str(ask, "anotherId"));
			rows.add(r);
		}
		return Reply.ok().page("anotherPayList", req.page(rows, 5)).put("anotherPayNewTime", newestAsk(store, user));
	}

	// ------------------------------------------------------------------ phone top-up

	static String carrier(String phone) {
		String p = phone.substring(0, 3);
		if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) {
			return "中国联通";
		}
		if ("133 149 153 173 177 180 181 189 199".contains(p)) {
			return "中国电信";
		}
		return "中国移动";
	}

	static JsonObject phoneProduct(Store store, Req req) {
		for (JsonObject p : store.where("phoneProducts", "type", req.integer("type", 1))) {
			if (Json.str(p, "amount", "").equals(req.str("amount"))) {
				return p;
			}
		}
		return null;
	}

	static Reply phoneQuote(Req req, Store store) {
		String phone = req.str("mobilenum", "");
		if (!phone.matches("^1[3-9]\\d{9}$")) {
			return Reply.fail(1002, "手机号码格式不正确");
		}
		JsonObject p = phoneProduct(store, req);
		if (p == null) {
			return Reply.fail(1603);
		}
		return Reply.ok().put("mobilenum", phone).put("isptype", carrier(phone)).put("amount", req.str("amount"))
				.put("chargeContent", Json.str(p, "content")).put("price", Json.str(p, "price"));
	}

	static Reply phoneOrder(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		Reply quote = phoneQuote(req, store);
		if (quote.retCode() != Reply.OK) {
			return quote;
		}
		JsonObject p = phoneProduct(store, req);
		Date now = new Date();
		long id = store.nextId("phoneOrders", "id");
		String alias = "M" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%06d", id);
		BigDecimal price = dec(p, "price");
		JsonObject o = Json.obj("id", id, "aliasCode", alias, "mobileNum", req.str("mobilenum"),
				"isptype", carrier(req.str("mobilenum")), "amount", req.str("amount"), "price", money(price),
				"orderAmt", price.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString(),
				"chargeContent", carrier(req.str("mobilenum")) + Json.str(p, "content"),
				"createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
				"orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "stateId", 0, "stateDesc", "待支付",
				"merchantId", MERCHANT_ID, "orderSign", digest(alias + money(price)), "paySerialNumber", "PS" + alias,
				"type", req.integer("type", 1), "userName", Json.str(user, "userName"));
		store.table("phoneOrders").add(o);
		return Reply.ok().put("aliasCode", alias).put("needPay", money(price)).put("payState", "300")
				.put("orderIsPaid", "false").put("merchantID", MERCHANT_ID).put("merchantOrderTime", Json.str(o, "orderTime"))
				.put("merchantOrderAmt", Json.str(o, "orderAmt")).put("sign", Json.str(o, "orderSign"))
				.put("paySerialNumber", Json.str(o, "paySerialNumber")).put("createTime", Json.str(o, "createTime"));
	}

	static Reply phoneNumbers(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		JsonArray numbers = new JsonArray();
		List<String> seen = new ArrayList<String>();
		List<JsonObject> rows = new ArrayList<JsonObject>(store.where("phoneOrders", "userName", Json.str(user, "userName")));
		Collections.reverse(rows);
		for (JsonObject o : rows) {
			if (!seen.contains(Json.str(o, "mobileNum"))) {
				seen.add(Json.str(o, "mobileNum"));
				numbers.add(Json.obj("mobilenum", Json.str(o, "mobileNum"), "isptype", Json.str(o, "isptype")));
			}
		}
		return Reply.ok().put("mobilenums", numbers);
	}

	static Reply phoneOrders(Req req, Store store) {
		JsonObject user = req.user(store);
		if (user == null) {
			return Reply.fail(1101);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("phoneOrders", "userName", Json.str(user, "userName"))) {
			if (Json.integer(o, "type", 1) == req.integer("type", 1)) {
				rows.add(0, o);
			}
		}
		return Reply.ok().page("userOrders", req.page(rows, 5));
	}
}
