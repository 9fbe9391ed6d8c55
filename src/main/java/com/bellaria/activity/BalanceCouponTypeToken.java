/*
 * Gives Gson the full List<BalanceCouponBean> type, which a plain class literal cannot express;
 * the activity reference is only stored.
 */
package com.bellaria.activity;

import com.google.gson.reflect.TypeToken;
import com.bellaria.activity.bean.BalanceCouponBean;

import java.util.List;

// list类型的bean字符串到bean转换
class BalanceCouponTypeToken extends TypeToken<List<BalanceCouponBean>> {
	final HomeWebviewActivity activity;

	BalanceCouponTypeToken(HomeWebviewActivity activity) {
		this.activity = activity;
	}
}
