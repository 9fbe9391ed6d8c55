/*
 * Maps four-digit error-code strings to fixed Chinese messages, filled once in a static
 * initializer and read only through one lookup that falls back to a generic unknown-error text.
 */
package com.util.log;

import java.util.HashMap;

public class ErrorCodes {

	/**
	 * Keys are grouped by their first two digits, and the map is changed only in the static block
	 * below.
	 */
	private static HashMap<String, String> messages = new HashMap<String, String>();
	static {
		messages.put("1001", "操作失败");
		messages.put("1002", "参数错误");

		messages.put("1101", "用户不存在");
		messages.put("1102", "密码错误");
		messages.put("1103", "用户状态异常");

		messages.put("1201", "用户已存在");
		messages.put("1202", "用户名格式错误");
		messages.put("1203", "推荐人不存在");
		messages.put("1204", "推荐人暂无推荐权限");
		messages.put("1205", "手机号被冻结");
		messages.put("1206", "验证码不正确");

		messages.put("1210", "手机号已存在");

		messages.put("1301", "已经被激活");
		messages.put("1302", "金额不足");
		messages.put("1303", "");
		messages.put("1304", "");
		messages.put("1305", "激活码错误");

		messages.put("1401", "代理商品超过可以代理的数量");
		messages.put("1402", "订单不存在");
		messages.put("1403", "订单已取消，不能重复取消！");
		messages.put("1404", "订单已支付，不能取消订单");
		messages.put("1405", "商品不存在或者已经下架");

		messages.put("1501", "商品列表错误");
		messages.put("1502", "订单已经签收，不能重复签");
		messages.put("1503", "购物券超过可以使用数量");
		messages.put("1504", "该商品库存不足");
		messages.put("1505", "该订单不是当前用户的订单");
		messages.put("1506", "该订单已支付或者非在线支付");
		messages.put("1507", "第三方支付接口异常");
		messages.put("1508", "您所使用购物券已经过期");
		messages.put("1509", "该商品已经评论过，不能重复评论");

		messages.put("1601", "商品已经关注过，不用重复关注");
		messages.put("1602", "商品没有被关注，不用取消关注");
		messages.put("1603", "该面值暂时无货");
		messages.put("1604", "店铺不存在");
		messages.put("1605", "商品尚未审核或者审核不通过不能上下架商品");
		messages.put("1606", "评论存在非法字符");
	}

	/**
	 * The match must be exact, so "1001" finds its message while " 1001", an unlisted code or null
	 * yields the fallback.
	 */
	public static String messageFor(String code) {
		String msg = messages.get(code);
		return msg == null ? "未知错误" : msg;
	}
}
