/*
 * Builds parameter maps for a numbered remote API. Most builders put a "method" value that names
 * the server operation, then their own fields, mostly turned into text with "" + value. Some
 * builders hand the map straight to the shared RequestQueue, wrapped in a RequestResult. That
 * wrapper carries an integer code and the App, and sometimes a server address from Config or from
 * an argument, a listener, a post method, or setShowProgress(false). The other builders return the
 * map to the caller after ApiRequestSigner.signRequestParams, which is their last step once every
 * field is set. The user name comes from AppPreferences or UserInfoPreferences, and builders gated
 * by LoginHelper.checkLogin queue nothing or return null when it fails.
 */
package com.bellaria.api;

import android.annotation.TargetApi;
import android.content.Context;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.lib.R;

import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.util.LoginHelper;
import com.util.image.ImageLoadListener;
import com.util.image.RequestQueue;
import com.util.image.RequestResult;
import com.util.net.NetReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@TargetApi(9)
public class ApiClient {

	/**
	 * Stays null until the first getInstance call, then holds that instance for the rest of the
	 * process.
	 */
	private static ApiClient api;
	/**
	 * Application context read once in the constructor; used only for AppPreferences login checks
	 * and saved-account lookups, never for a specific screen.
	 */
	private Context context;

	/**
	 * Returns the stored instance and creates it only when none exists yet, so every later call
	 * gets the same object and the same captured context.
	 */
	public static ApiClient getInstance() {
		if (api == null) {
			api = new ApiClient();
		}
		return api;
	}

	/**
	 * Private, so getInstance is the only way to get an instance; App.getAppContext() is read here
	 * once and not refreshed.
	 */
	private ApiClient() {
		context = App.getAppContext();
	}

	/**
	 * File.listFiles returns null when the crash directory is missing or is not a directory, and
	 * then nothing starts. An existing but empty directory gives an empty array, which still
	 * passes the check. FileCleanupTask also does not start without a network or while
	 * Config.isPrintLog is true. When all three checks pass, it runs on a new plain Thread with
	 * this client, the files and the App, so the caller does not wait for it.
	 */
	public void uploadCrashLogs(App app) {
		File dir = new File(Config.getCrashDir());
		File[] exFiles = dir.listFiles();
		if (exFiles != null && NetReceiver.isNetworkAvailable() && !Config.isPrintLog) {
			new Thread(new FileCleanupTask(this, exFiles, app)).start();
		}
	}

	/**
	 * Returns a signed map for the caller to send instead of queuing it; currentVersion is turned
	 * into text, so 42 becomes "42".
	 */
	public Map<String, String> checkVersionUpdate(int currentVersion,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "133");
		params.put("currentVer", currentVersion + "");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Queues a paged hotel search. The dates, cityID and order are put exactly as given, with no
	 * null or format checks. The Integer paging values go through string concatenation, so 2
	 * becomes "2" and a null becomes the text "null".
	 */
	public void searchHotels(String arrivalDate, String departureDate,
			String keyword, String cityID, Integer currentpage,
			Integer pageSize, String order, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "168");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		// isEmpty is called on keyword, so it must not be null; an empty keyword leaves queryText
		// out of the request, and any other keyword is sent unchanged.
		if (!keyword.isEmpty()) {
			params.put("queryText", keyword);
		}
		params.put("cityId", cityID);
		params.put("pageNum", currentpage + "");
		params.put("pageSize", pageSize + "");
		params.put("sort", order);
		// The method value 168 is reused as the RequestResult code; most queued builders in this
		// class pair the two numbers this way, but some below do not.
		RequestResult requestResult = new RequestResult(params,
				168, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues a room list for one hotel over a date range, with no paging fields and no user field.
	 */
	public void getHotelRoomList(String arrivalDate, String departureDate,
			String hotelId, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "167");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		params.put("hotelId", hotelId);
		RequestResult requestResult = new RequestResult(params,
				167, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Page size is fixed at 5, so only the page number changes between calls; cuurenrpage is
	 * turned into text the same way as the search paging values.
	 */
	public void getHotelOrderList(String username, Integer cuurenrpage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "171");
		params.put("username", username);
		params.put("currentPage", cuurenrpage + "");
		params.put("pageSize", "5");
		RequestResult requestResult = new RequestResult(params,
				171, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues cancellation of one order by id; the pnr argument is sent under the username key.
	 */
	public void cancelHotelOrder(String orderid, String pnr, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "170");
		params.put("id", orderid);
		params.put("username", pnr);
		RequestResult requestResult = new RequestResult(params,
				170, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues a hotel booking. Each argument fills one key: leaveDate goes to departureDate, amount
	 * to numberOfRooms, personNum to numberOfCustomers and bookTime to latestArrivalTime, all as
	 * given.
	 */
	public void submitHotelOrder(String username, String arrivalDate,
			String leaveDate, String hotelId, String roomTypeId,
			String ratePlanId, String amount, String personNum, String bookRemark,
			String bookTime, String totalPrice, String bookpeoplename,
			String phone, String currency, String customerType, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "169");
		params.put("username", username);
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", leaveDate);
		params.put("hotelId", hotelId);
		params.put("roomTypeId", roomTypeId);
		params.put("ratePlanId", ratePlanId);
		params.put("numberOfRooms", amount);
		params.put("numberOfCustomers", personNum);
		params.put("latestArrivalTime", bookTime);
		params.put("totalPrice", totalPrice);
		params.put("liveMan", bookpeoplename);
		params.put("linkPhone", phone);
		params.put("currency", currency);
		params.put("customerType", customerType);
		RequestResult requestResult = new RequestResult(params,
				169, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues deletion of one hotel order, keyed by id, with pnr sent under username as in
	 * cancelHotelOrder.
	 */
	public void deleteHotelOrder(String orderId, String pnr, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "172");
		params.put("username", pnr);
		params.put("id", orderId);
		RequestResult requestResult = new RequestResult(params,
				172, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Sends only the method value and carries no user or id field of its own.
	 */
	public void getBindStatus(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "177");
		RequestResult requestResult = new RequestResult(params,
				177, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues a status request for the given username rather than the saved one.
	 */
	public void getUserStatus(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "178");
		params.put("username", username);
		RequestResult requestResult = new RequestResult(params,
				178, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues an availability check for one room and rate plan over the given dates; all five
	 * strings are put without checks.
	 */
	public void checkRoomAvailability(String arrivalDate, String departureDate,
			String hotelId, String roomId, String ratePlanId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "179");
		params.put("arrivalDate", arrivalDate);
		params.put("departureDate", departureDate);
		params.put("hotelId", hotelId);
		params.put("roomId", roomId);
		params.put("ratePlanId", ratePlanId);
		RequestResult requestResult = new RequestResult(params,
				179, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 193 is queued with RequestResult code 184, so in this builder the two numbers are
	 * separate and changing one does not change the other. The page size is fixed at 20 under the
	 * key limit, and the page goes under the lowercase key currentpage.
	 */
	public void getHotelComments(String hotelId, String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "193");
		params.put("hotelId", hotelId);
		params.put("currentpage", currentPage);
		params.put("limit", "20");
		RequestResult requestResult = new RequestResult(params,
				184, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 194 is queued with code 183. The alias argument is sent as orderId and the feedback
	 * text as content, both unchecked.
	 */
	public void submitOrderFeedback(String username, String alias,
			String feedback, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "194");
		params.put("username", username);
		params.put("orderId", alias);
		params.put("content", feedback);
		RequestResult requestResult = new RequestResult(params,
				183, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Returns a signed map instead of queuing. The code goes under validateCode here, while
	 * checkMobileCode below puts it under code.
	 */
	public Map<String, String> verifyMobileCode(String username,
			String mobile, String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "195");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("validateCode", code);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Same three inputs as verifyMobileCode, but method 196 and the key code instead of
	 * validateCode.
	 */
	public Map<String, String> checkMobileCode(String username,
			String mobile, String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "196");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("code", code);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * type 1 selects the action updateBindMobile, and any other value, 0 or 2 for example, selects
	 * updatePayPassword. The action is put before signRequestParams runs, so it is in the map when
	 * signing happens.
	 */
	public Map<String, String> submitAccountChange(String username,
			String mobile, int type, String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "197");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("validateCode", code);
		if (type == 1) {
			params.put("action", "updateBindMobile");
		} else {
			params.put("action", "updatePayPassword");
		}
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Makes the same action choice as submitAccountChange (1 gives updateBindMobile, anything else
	 * gives updatePayPassword), but for method 198, with the code under the key code.
	 */
	public Map<String, String> submitAccountChangeWithCode(
			String username, String mobile, String code, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "198");
		params.put("username", username);
		params.put("code", code);
		params.put("mobile", mobile);
		if (type == 1) {
			params.put("action", "updateBindMobile");
		} else {
			params.put("action", "updatePayPassword");
		}
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Signed map for method 199; the same fields as verifyMobileCode under a different method
	 * value.
	 */
	public Map<String, String> verifyAccountCode(String username,
			String mobile, String code, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "199");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("validateCode", code);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Puts r unchanged under the key r, next to the mobile number and code, then signs.
	 */
	public Map<String, String> bindMobileNumber(String username,
			String mobile, String code, String r, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "200");
		params.put("username", username);
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("r", r);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Queues one page of product reviews; the page size is fixed at 20 under the key limit, and
	 * productId is sent as proId.
	 */
	public void getProductReviews(String productId, String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "207");
		params.put("proId", productId);
		params.put("currentPage", currentPage);
		params.put("limit", "20");
		RequestResult requestResult = new RequestResult(params,
				207, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Takes the username from AppPreferences instead of an argument. Method 208 is queued with
	 * code 126, and setShowProgress(false) is applied before queuing.
	 */
	public void loadUserProfile(App app) {
		Map<String, String> param = new HashMap<String, String>();

		String username = AppPreferences.getInstance().getSavedUsername();
		param.put("method", "208");
		param.put("username", username);
		RequestResult result = new RequestResult(param,
				126, app);
		result.setShowProgress(false);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * A null cartIds is replaced by an empty string before it is put, so the ids value is never
	 * null in this request.
	 */
	public void deleteCartItems(String cartIds, App app) {
		Map<String, String> param = new HashMap<String, String>();
		String username = AppPreferences.getInstance().getSavedUsername();
		param.put("method", "213");
		param.put("username", username);
		cartIds = cartIds == null ? "" : cartIds;
		param.put("ids", cartIds);
		RequestResult result = new RequestResult(param,
				213, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Queues a count request for the saved user; the only fields are username and method.
	 */
	public void getCartCount(App app) {
		Map<String, String> param = new HashMap<String, String>();
		String username = AppPreferences.getInstance().getSavedUsername();
		param.put("method", "215");
		param.put("username", username);
		RequestResult result = new RequestResult(param,
				215, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Same shape as getCartCount with method 219.
	 */
	public void getUserPoints(App app) {
		Map<String, String> param = new HashMap<String, String>();
		String username = AppPreferences.getInstance().getSavedUsername();
		param.put("method", "219");
		param.put("username", username);
		RequestResult result = new RequestResult(param,
				219, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Same shape as deleteCartItems with method 214, except that cartItemIds is put exactly as
	 * given.
	 */
	public void removeCartItems(String cartItemIds, App app) {
		Map<String, String> param = new HashMap<String, String>();
		String username = AppPreferences.getInstance().getSavedUsername();
		param.put("method", "214");
		param.put("username", username);
		param.put("ids", cartItemIds);
		RequestResult result = new RequestResult(param,
				214, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * columnId becomes decimal text through String.valueOf, so 7 gives "7", and the map is
	 * returned signed.
	 */
	public Map<String, String> getColumnArticles(int columnId,
			App app) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("method", "2170");
		param.put("columnId", String.valueOf(columnId));
		ApiRequestSigner.getInstance().signRequestParams(param, app);
		return param;
	}

	/**
	 * Each optional argument is added only when it is set: null Strings and a null lastFeedId are
	 * left out, and recommendType uses -1 as its unset value. For example, excludeMsgId "a",
	 * lastFeedId 3, includeMsgId null and recommendType -1 give objId a and currentPage 3, with no
	 * msgId and no recommendType. pageSize 20 is added in every case.
	 */
	public void getRecommendFeed(String excludeMsgId, Integer lastFeedId,
			String includeMsgId, int recommendType, String vip, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "129");
		if (excludeMsgId != null) {
			params.put("objId", excludeMsgId);
		}
		if (lastFeedId != null) {
			params.put("currentPage", "" + lastFeedId);
		}
		if (includeMsgId != null) {
			params.put("msgId", includeMsgId);
		}
		if (-1 != recommendType) {
			params.put("recommendType", "" + recommendType);
		}
		if (vip != null) {
			params.put("vip", vip);
		}
		params.put("pageSize", "20");

		RequestResult requestResult = new RequestResult(params,
				129, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Signed map for the given username under method 154, with no other fields.
	 */
	public Map<String, String> getMemberInfo(String username,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "154");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Same as getMemberInfo, with method 155.
	 */
	public Map<String, String> getMemberPoints(String username,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "155");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Filters are added only when non-null. order is also skipped when it is the four-letter text
	 * "null", which is what concatenating a null produces. The saved username and pageSize 20 are
	 * sent every time.
	 */
	public void searchProducts(String catId, String keyword,
			Integer currentPage, String order, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "124");
		if (catId != null) {
			params.put("catId", catId);
		}
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		if (currentPage != null) {
			params.put("currentPage", "" + currentPage);
		}
		if (order != null && !"null".equals(order)) {
			params.put("order", "" + order);
		}
		params.put("pageSize", "20");

		RequestResult requestResult = new RequestResult(params,
				124, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Matches searchProducts field for field. The only difference is that host is passed to the
	 * RequestResult constructor that also takes an address, the same one used with Config server
	 * addresses later in this class.
	 */
	public void searchProductsWithHost(String host, String catId,
			String keyword, Integer currentPage, String order, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "124");
		if (catId != null) {
			params.put("catId", catId);
		}
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		if (currentPage != null) {
			params.put("currentPage", "" + currentPage);
		}
		if (order != null && !"null".equals(order)) {
			params.put("order", "" + order);
		}
		params.put("pageSize", "20");

		RequestResult requestResult = new RequestResult(host, params,
				124, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Page size 20; currentPage goes through "" + currentPage, so 1 becomes "1".
	 */
	public void getOrderList(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("pageSize", "20");
		params.put("currentPage", "" + currentPage);
		params.put("method", "130");

		RequestResult requestResult = new RequestResult(params,
				130, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 184 is queued with code 131. columnID is sent under username and aliasCode under
	 * articleId.
	 */
	public void postArticleComment(String columnID, String aliasCode,
			String comment, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "184");
		params.put("username", columnID);
		params.put("articleId", aliasCode);
		params.put("content", comment);

		RequestResult requestResult = new RequestResult(params,
				131, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 185 is queued with code 135, and aliasID is sent under username.
	 */
	public void getArticleComments(String aliasID, String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "185");
		params.put("username", aliasID);
		params.put("currentPage", currentPage);

		RequestResult requestResult = new RequestResult(params,
				135, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 186 is queued with code 136, with the given user name and page.
	 */
	public void getArticleFavorites(String userName, String currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "186");
		params.put("username", userName);
		params.put("currentPage", currentPage);

		RequestResult requestResult = new RequestResult(params,
				136, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 188 is queued with code 137; liveID is sent under the lowercase key aliascode.
	 */
	public void addToFavorites(String userName, String liveID, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "188");
		params.put("username", userName);
		params.put("aliascode", liveID);

		RequestResult requestResult = new RequestResult(params,
				137, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The listener goes to RequestResult together with the string resource id R.string.user_info,
	 * which takes the place of a numeric code in this builder.
	 */
	public void fetchUserInfo(ImageLoadListener listener, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "103");

		RequestResult result = new RequestResult(params, R.string.user_info,
				listener, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * username is added only when AppPreferences reports a login for the stored context. Without a
	 * login the map is still signed and returned, just with no username. The page size is fixed at
	 * 5.
	 */
	public Map<String, String> getOrderListByType(int currentPage,
			int type, int orderType, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
		}
		params.put("method", "104");
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "5");
		params.put("type", "" + type);
		params.put("orderType", "" + orderType);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * Does nothing unless type is exactly "1", "2", "3" or "4"; equals is called on type, so it
	 * must not be null. The username is the first element of the saved account list for the stored
	 * context. objId is added only when id is non-null, and the code is R.string.share_goods.
	 */
	public void shareGoods(String urlSuffix, String type, String id, App app) {
		if (type.equals("1") || type.equals("2") || type.equals("3")
				|| type.equals("4")) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "115");
			params.put("username", AppPreferences
					.getInstance().getSavedAccount(context).get(0));
			params.put("cps", urlSuffix);
			params.put("objType", "" + type);
			if (id != null) {
				params.put("objId", "" + id);
			}

			RequestResult requestResult = new RequestResult(params,
					R.string.share_goods, app);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * msgId is filled from cps only when cps is non-null, and productId becomes text through "" +
	 * productId before signing.
	 */
	public Map<String, String> getProductInfo(int productId,
			String cps, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "128");
		params.put("proId", "" + productId);
		if (cps != null)
			params.put("msgId", cps);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Like getProductInfo, but with method 1282 and, when AppPreferences reports a login, the
	 * saved username.
	 */
	public Map<String, String> getProductInfoForUser(int productId,
			String cps, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
		}
		params.put("method", "1282");
		params.put("proId", "" + productId);
		if (cps != null)
			params.put("msgId", cps);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Page size 5; type and currentPage are turned into text before the request is queued with
	 * code 152.
	 */
	public void getTransactionHistory(int currentPage, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "152");
		params.put("pageSize", "5");
		params.put("currentPage", "" + currentPage);
		params.put("type", type + "");
		RequestResult requestResult = new RequestResult(params,
				152, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * source is the upper-case text ANDROID, while the flight order builders further down send
	 * lower-case android.
	 */
	public Map<String, String> getOrderDetail(String orderId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "134");
		params.put("orderId", orderId);
		params.put("source", "ANDROID");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * Same fields as getOrderDetail under method 166.
	 */
	public Map<String, String> getOrderStatus(String orderId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "166");
		params.put("orderId", orderId);
		params.put("source", "ANDROID");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * Page size 12; the code is the resource id R.string.follow_list, and setShowProgress(false)
	 * is applied before queuing.
	 */
	public void getFollowList(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "138");
		params.put("pageSize", "12");
		params.put("currentPage", "" + currentPage);
		RequestResult requestResult = new RequestResult(params,
				R.string.follow_list, app);
		requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Goes to the phone server address from Config instead of the default one, with
	 * R.string.phone_num_info as the code; type becomes text.
	 */
	public void queryPhoneBill(String phoneNo, String money, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "140");
		params.put("mobilenum", phoneNo);
		params.put("amount", money);
		params.put("type", type + "");

		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getPhoneserver(), params,
				R.string.phone_num_info, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Goes to the phone server. timeStamp is the current time in milliseconds as text, and the pay
	 * password passes through encryptText before it is put, so the plain text is not placed in the
	 * map. isEmoney is an int sent as useEmoney.
	 */
	public void payPhoneBill(String phoneNo, String money,
			int isEmoney, String payeyPassword, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String userName = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("timeStamp", System.currentTimeMillis() + "");
		params.put("username", userName);
		params.put("method", "141");
		params.put("mobilenum", phoneNo);
		params.put("amount", money);
		params.put("useEmoney", isEmoney + "");
		params.put("pay_pwd", ApiRequestSigner.getInstance()
				.encryptText(payeyPassword, app));
		params.put("type", type + "");

		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getPhoneserver(), params,
				141, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues the phone recharge history for the saved user through the phone server, with
	 * R.string.phone_recharge_history as the code.
	 */
	public void getPhoneRechargeRecords(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "142");
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getPhoneserver(), params,
				R.string.phone_recharge_history, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * startFollow true sends type 1 and false sends type 0. The listener goes with
	 * R.string.follow_add into the RequestResult.
	 */
	public void addFollow(String articleId, boolean startFollow,
			ImageLoadListener listener, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "137");
		params.put("articleId", "" + articleId);
		params.put("type", startFollow ? "1" : "0");
		RequestResult requestResult = new RequestResult(params,
				R.string.follow_add, listener, app);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * Signed map for method 126, with the given username instead of the saved one.
	 */
	public Map<String, String> getUserCenter(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "126");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * addressBean, its acceptName and its address must not be null, because trim and replace are
	 * called on them. replace removes every ordinary space, not only those at the ends, so "12
	 * Main St " becomes "12MainSt"; tabs and other whitespace stay. The province, city, area and
	 * isTradeAddress values are turned into text with "" + value.
	 */
	public Map<String, String> addAddress(String username,
			AddressListBean.AddressBean addressBean, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "120");

		params.put("acceptName", addressBean.getAcceptName().trim()
				.replace(" ", ""));// 防止收件人姓名中输入空格
		params.put("mobilePhone", addressBean.getMobilePhone());
		params.put("province", addressBean.getProvince_id() + "");
		params.put("city", addressBean.getCity_id() + "");
		params.put("area", addressBean.getArea_id() + "");
		params.put("post", addressBean.getPost());
		params.put("address", addressBean.getAddress().trim()
				.replace(" ", ""));
		params.put("isTradeAddress", addressBean.getIsTradeAddress() + "");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Sends the same fields as addAddress plus the address id, so the record to change is named by
	 * addressBean.getId(); spaces are removed the same way.
	 */
	public Map<String, String> updateAddress(String username,
			AddressListBean.AddressBean addressBean, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "122");

		params.put("id", addressBean.getId() + "");
		params.put("acceptName", addressBean.getAcceptName().trim()
				.replace(" ", ""));// 防止收件人姓名中输入空格
		params.put("mobilePhone", addressBean.getMobilePhone());
		params.put("province", addressBean.getProvince_id() + "");
		params.put("city", addressBean.getCity_id() + "");
		params.put("area", addressBean.getArea_id() + "");
		params.put("post", addressBean.getPost());
		params.put("address", addressBean.getAddress().trim()
				.replace(" ", ""));
		params.put("isTradeAddress", addressBean.getIsTradeAddress() + "");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Only arg0 as username and addressBean.getId() are sent; no other field of the address is
	 * read for deletion.
	 */
	public Map<String, String> deleteAddress(String arg0,
			AddressListBean.AddressBean addressBean, App app) {
		Map<String, String> params = new HashMap<String, String>();
		AppPreferences.getInstance().getSavedAccount(context);
		params.put("username", arg0);
		params.put("method", "121");
		params.put("id", addressBean.getId() + "");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Returns at once and queues nothing when AppPreferences already records the push
	 * registration; otherwise regId goes to mobileId and imei to mobileKey.
	 */
	public void registerDevice(String regId, String imei, App app) {
		boolean isRegistered = AppPreferences
				.getInstance().isPushRegistered();
		if (isRegistered)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "144");
		params.put("mobileId", regId);
		params.put("mobileKey", imei);
		RequestResult requestResult = new RequestResult(params,
				144, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Only the empty string leaves cityCode out. A null code fails the "".equals test and is put
	 * as a null value, and any other code is sent as given.
	 */
	public void getAirportList(final String code, App app) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "501");
		params.put("source", "ANDROID");
		if (!"".equals(code))
			params.put("cityCode", code);
		RequestResult requestResult = new RequestResult(params,
				501, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues a flight search between two airport codes on one date, with source ANDROID and
	 * setShowProgress(false).
	 */
	public void searchFlights(final String orgAirportCode,
			final String dstAirportCode, final String date, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "503");
		params.put("source", "ANDROID");
		params.put("orgAirportCode", orgAirportCode);
		params.put("dstAirportCode", dstAirportCode);
		params.put("date", date);
		RequestResult requestResult = new RequestResult(params,
				503, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues nothing when LoginHelper.checkLogin fails for the stored user info. Otherwise the
	 * request is set to post, and the username comes from UserInfoPreferences rather than
	 * AppPreferences. The passenders argument goes under the key passengers.
	 */
	public void submitFlightOrder(final String flightNo,
			final String seatCode, final String passenders,
			final String linkName, final String linkPhone,
			final String receiptType, final String receiptsName,
			final String receiptsTel, final String receiptsAddress,
			final String isEmoney, App app) {
		if (!LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		RequestResult requestResult = new RequestResult(params,
				504, app);
		requestResult.setRequestMethod("post");

		params.put("method", "504");
		params.put("source", "ANDROID");
		params.put("flightNo", flightNo);
		params.put("seatCode", seatCode);
		params.put("passengers", passenders);
		params.put("linkMan", linkName);
		params.put("linkPhone", linkPhone);
		params.put("receiptsType", receiptType);
		params.put("receiptsMan", receiptsName);
		params.put("receiptsMobile", receiptsTel);
		params.put("receiptsAddress", receiptsAddress);
		params.put("useEmoney", isEmoney);
		params.put("username", UserInfoPreferences.getUserInfo(app)
				.getUserName());

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Goes to the phone server address from Config with a page size of 20, even though the flight
	 * order list shares no fields with the phone builders.
	 */
	public void getFlightOrderList(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "506");
		params.put("pageSize", "20");
		params.put("currentPage", "" + currentPage);
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getPhoneserver(), params,
				506, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Builds the same fields as getFlightOrderInfo, method 127 with lower-case source, but queues
	 * them with code 507 instead of returning them signed.
	 */
	public void refundFlightOrder(String alias, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String account = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("source", "android");
		params.put("username", account);
		params.put("method", "127");
		params.put("orderId", alias);

		RequestResult requestResult = new RequestResult(params,
				507, app);
		requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Signed version of the refundFlightOrder fields; it returns the map rather than queuing it.
	 */
	public Map<String, String> getFlightOrderInfo(String alias,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		String account = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("source", "android");
		params.put("username", account);
		params.put("method", "127");
		params.put("orderId", alias);
		ApiRequestSigner.getInstance().signRequestParams(params, app);

		return params;
	}

	/**
	 * act is fixed to tab1 and the username is the argument, not the saved one.
	 */
	public void getUserTab(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "android");
		params.put("username", username);
		params.put("act", "tab1");
		params.put("method", "180");

		RequestResult requestResult = new RequestResult(params,
				180, app);
		requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * replaceAll with a single-space pattern removes every space from realName, so "A B" becomes
	 * "AB"; realName must not be null. sex becomes text such as "1".
	 */
	public void updateProfile(String username, int sex, String pNo,
			String realName, String phoneNo, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", "android");
		params.put("act", "tab1");
		params.put("username", username);
		params.put("gender", "" + sex);
		params.put("realName", realName.replaceAll(" ", ""));
		params.put("parentName", pNo);
		params.put("mobilePhone", phoneNo);
		params.put("method", "181");

		RequestResult requestResult = new RequestResult(params,
				181, app);
		requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Each password field passes through its own encryptText call before it is put, so no field
	 * holds plain text.
	 */
	public void changePassword(String username, String pwOld, String pwNew,
			String pwConfirm, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("source", "android");
		params.put("username", username);
		params.put("oldPassword", ApiRequestSigner.getInstance()
				.encryptText(pwOld, app));
		params.put("password", ApiRequestSigner.getInstance()
				.encryptText(pwNew, app));
		params.put("confirmPassword", ApiRequestSigner.getInstance()
				.encryptText(pwNew, app));
		params.put("method", "182");

		RequestResult requestResult = new RequestResult(params,
				182, app);
		requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues method 187 for the saved user, with setShowProgress(false).
	 */
	public void getAccountSummary(App app) {
		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "187");
		RequestResult requestResult = new RequestResult(params,
				187, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Goes to the address from Config.getYygWww. The Yyg builders that follow also add source
	 * ANDROID and call setShowProgress(false).
	 */
	public void getYygHome(App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "601");
		params.put("source", "ANDROID");

		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				601, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * isBlank filters both ids, so null, empty and whitespace-only values leave their key out; "
	 * " is dropped, while " 5" is sent unchanged, surrounding space included.
	 */
	public void addYygFavorite(String objId, String movementId, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "604");
		params.put("source", "ANDROID");
		if (!isBlank(objId)) {
			params.put("objId", objId);
		}
		if (!isBlank(movementId)) {
			params.put("movementId", movementId);
		}
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				604, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * currentPage becomes text, columnID goes to columnId, and type is sent under commendId.
	 */
	public void getYygColumnList(int currentPage, String columnID, String type,
			App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "602");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		params.put("columnId", columnID);
		params.put("commendId", type);
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				602, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Page-only request for method 603, sent to the Yyg address.
	 */
	public void getYygArticles(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "603");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				603, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * type is sent under state as text, so 2 becomes "2".
	 */
	public void getYygOrders(int type, int currentPage, App app) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "606");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		params.put("state", "" + type);
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				606, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Identical to getYygOrders except for the RequestResult code, 6061 instead of 606: both send
	 * method 606, and only the code tells the two apart.
	 */
	public void getYygOrdersAlt(int type, int currentPage, App app) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "606");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		params.put("state", "" + type);
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				6061, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The login password and the pay password each pass through encryptText. timeStamp is read
	 * once before the map is filled, cashCount goes to amount, and fromId is fixed to 1.
	 */
	public void payYygOrder(String productId, String movementId, int cashCount,
			int payMode, String epassword, String userPwd, App app) {
		Map<String, String> params = new HashMap<String, String>();

		String username = AppPreferences.getInstance()
				.getSavedUsername();
		long timeStamp = System.currentTimeMillis();
		params.put("password", ApiRequestSigner.getInstance()
				.encryptText(userPwd, app));
		params.put("timeStamp", "" + timeStamp);
		params.put("username", username);
		params.put("method", "605");
		params.put("source", "ANDROID");
		params.put("productId", productId);
		params.put("movementId", movementId);
		params.put("amount", "" + cashCount);
		params.put("payMode", payMode + "");
		params.put("fromId", "1");
		params.put("pay_pwd",
				ApiRequestSigner.getInstance().encryptText(epassword, app));

		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				605, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * fromId is fixed to 1 here too; movementId and conId are sent as given to the Yyg address.
	 */
	public void confirmYygReceipt(String movementId, String conId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "607");
		params.put("source", "ANDROID");
		params.put("movementId", movementId);
		params.put("conId", conId);
		params.put("fromId", "1");
		RequestResult requestResult = new RequestResult(Config
				.getInstance(app).getYygWww(), params,
				607, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * limit is fixed to 10; status and currentPage become text.
	 */
	public void getActivityList(int status, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "301");
		params.put("source", "ANDROID");
		params.put("status", "" + status);
		params.put("currentPage", "" + currentPage);
		params.put("limit", "10");

		RequestResult requestResult = new RequestResult(params,
				301, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Returns a signed map with currentPage, a limit of 10 and limitBuyId, each int turned into
	 * text.
	 */
	public Map<String, String> getLimitBuyList(int conId,
			int currentPage, int limitBuyId, App app, int avgScore) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "2175");
		params.put("source", "ANDROID");

		params.put("currentPage", "" + currentPage);
		params.put("limit", "10");
		params.put("limitBuyId", "" + limitBuyId);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * columnId and currentPage become text; fullTitle is put as given.
	 */
	public Map<String, String> searchArticlesByTitle(int id,
			String fullTitle, int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "2171");

		params.put("columnId", "" + id);

		params.put("fullTitle", fullTitle);

		params.put("currentPage", "" + currentPage);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * conId is sent as activityId for the saved user, and the map is signed and returned.
	 */
	public Map<String, String> getActivityDetail(int conId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "302");
		params.put("source", "ANDROID");
		params.put("activityId", "" + conId);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Queues joining the activity named by conId for the saved user.
	 */
	public void joinActivity(String conId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "303");
		params.put("source", "ANDROID");
		params.put("activityId", conId);

		RequestResult requestResult = new RequestResult(params,
				303, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * useEmoney 1 becomes the text true and any other value false; the boolean useElemeoney
	 * becomes "true" or "false" under useECard. price is sent under conId, and isVailRegion is
	 * fixed to 1.
	 */
	public Map<String, String> createActivityOrder(int activityId,
			int price, int useEmoney, String isInvoiceNeed,
			String fapiaoTaitou, String fapiaoType, String companyName,
			String companyId, String mairuicardIDs, boolean useElemeoney,
			App app) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("isVailRegion", "1");
		params.put("method", "304");
		params.put("source", "ANDROID");
		params.put("activityId", activityId + "");
		params.put("conId", price + "");
		params.put("useEmoney", useEmoney == 1 ? "true" : "false");
		params.put("needId", isInvoiceNeed);
		params.put("orderBeizhu", fapiaoTaitou);
		params.put("fapiaoType", fapiaoType);
		params.put("fapiaoCommonId", companyName);
		params.put("fapiaoQualificationId", companyId);
		params.put("mairuicardIDs", mairuicardIDs);
		params.put("useECard", "" + useElemeoney);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * The pay password passes through encryptText before it goes under pay_pwd.
	 */
	public void verifyPayPassword(String epwd, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "206");
		params.put("pay_pwd",
				ApiRequestSigner.getInstance().encryptText(epwd, app));
		params.put("source", "ANDROID");
		RequestResult requestResult = new RequestResult(params,
				206, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues method 205 for the saved user, with source ANDROID.
	 */
	public void getPaymentInfo(App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "205");
		params.put("source", "ANDROID");
		RequestResult requestResult = new RequestResult(params,
				205, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Same shape as getPaymentInfo for method 210.
	 */
	public void getRewardRecords(App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "210");
		params.put("source", "ANDROID");
		RequestResult requestResult = new RequestResult(params,
				210, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Method 209 with type 1 is queued with code 2091, and getSignRecordsTypeTwo sends type 2 with
	 * code 2092, so the code records which type was requested. limit is 10.
	 */
	public void getSignRecordsTypeOne(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "209");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		params.put("type", "1");
		params.put("limit", "10");
		RequestResult requestResult = new RequestResult(params,
				2091, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	public void getSignRecordsTypeTwo(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "209");
		params.put("source", "ANDROID");
		params.put("currentPage", "" + currentPage);
		params.put("type", "2");
		params.put("limit", "10");
		RequestResult requestResult = new RequestResult(params,
				2092, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * type is sent as conId and hostoryId as historyId, both as text.
	 */
	public void getPointHistoryDetail(int type, int hostoryId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "212");
		params.put("source", "ANDROID");
		params.put("conId", "" + type);
		params.put("historyId", "" + hostoryId);
		RequestResult requestResult = new RequestResult(params,
				212, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Same shape as getPaymentInfo for method 211.
	 */
	public void getRewardStatus(App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "211");
		params.put("source", "ANDROID");
		RequestResult requestResult = new RequestResult(params,
				211, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * orderIds is sent as one objIds string; no splitting or joining happens here.
	 */
	public void deleteRecords(String orderIds, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "220");
		params.put("objIds", orderIds);
		RequestResult requestResult = new RequestResult(params,
				220, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * productId goes to discountCouponId, and the page uses the lowercase key currentpage.
	 */
	public void getCouponList(String productId, int currentPage,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "221");
		params.put("discountCouponId", productId);
		params.put("currentpage", "" + currentPage);
		RequestResult requestResult = new RequestResult(params,
				221, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Sends aliascodes in the plural under method 222, while removeFavorite sends one aliascode
	 * under method 224.
	 */
	public void removeFavorites(String orderId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "222");
		params.put("aliascodes", orderId);
		RequestResult requestResult = new RequestResult(params,
				222, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	public void removeFavorite(String aliasCode, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "224");
		params.put("aliascode", aliasCode);
		RequestResult requestResult = new RequestResult(params,
				224, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The username argument goes to articleIds and proIds to consigneeId; the user field comes
	 * from AppPreferences.
	 */
	public void addArticleOrder(String username, String proIds, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "225");
		params.put("articleIds", username);
		params.put("consigneeId", proIds);
		RequestResult requestResult = new RequestResult(params,
				225, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Sends aliasCodes under method 226.
	 */
	public void cancelArticleOrder(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "226");
		params.put("aliasCodes", id);
		RequestResult requestResult = new RequestResult(params,
				226, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Same shape as cancelArticleOrder with method 251.
	 */
	public void confirmReceipt(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "251");
		params.put("aliasCodes", id);
		RequestResult requestResult = new RequestResult(params,
				251, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Sends type 1 with a username under code 2272, while getOrderSummaryByPhone sends type 2 with
	 * a phone under code 2271; both use method 227.
	 */
	public void getOrderSummary(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("type", "1");

		params.put("method", "227");
		RequestResult requestResult = new RequestResult(params,
				2272, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	public void getOrderSummaryByPhone(String phone, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "2");

		params.put("method", "227");
		RequestResult requestResult = new RequestResult(params,
				2271, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Signed map holding only method 801.
	 */
	public Map<String, String> getMallHome(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "801");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * cid and order become text, and order is sent under type; keyword and brand are put as given,
	 * null included.
	 */
	public void searchMallGoods(int cid, int order, String nameOrCode,
			String brand, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "800");
		params.put("cid", "" + cid);
		params.put("type", "" + order);
		params.put("keyword", nameOrCode);
		params.put("brand", brand);

		RequestResult requestResult = new RequestResult(params,
				800, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * ruleId becomes text.
	 */
	public void getRuleDetail(int ruleId, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "824");
		params.put("ruleId", "" + ruleId);

		RequestResult requestResult = new RequestResult(params,
				824, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Returns null when LoginHelper.checkLogin fails, so callers must check for null before
	 * sending. Otherwise the map holds the saved username, searchTag as src and url as tag.
	 */
	public Map<String, String> recordSearchTag(String searchTag,
			String url, App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
			params.put("method", "708");
			params.put("src", searchTag);
			params.put("tag", url);
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * Returns null when not logged in. The data value is the JSON text with every backslash
	 * removed: the pattern written as four backslashes in the source is the regex \\, which
	 * matches a single backslash, so a\/b becomes a/b.
	 */
	public Map<String, String> submitJsonData(JSONObject jObject, App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			params = new HashMap<String, String>();

			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
			params.put("method", "706");
			params.put("data",
					jObject.toString().replaceAll("\\\\", ""));

			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * setShowProgress(false) is applied only for page 1; later pages keep whatever RequestResult
	 * uses by default.
	 */
	public void getMessageList(String type, int page, App app) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("method", "702");
		maps.put("type", type);
		maps.put("currentPage", "" + page);
		RequestResult rResult = new RequestResult(maps,
				702, app);
		if (page == 1)
			rResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(rResult);
	}

	/**
	 * Queues method 711 with setShowProgress(false); readMessage puts the same keys for method
	 * 710.
	 */
	public void deleteMessage(String typeId, String id, App app) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("method", "711");
		maps.put("typeId", id);
		maps.put("id", typeId);
		RequestResult rResult = new RequestResult(maps,
				711, app);
		rResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(rResult);
	}

	public void readMessage(String typeId, String id, App app) {

		Map<String, String> maps = new HashMap<String, String>();

		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("method", "710");
		maps.put("typeId", id);
		maps.put("id", typeId);
		RequestResult requestResult = new RequestResult(maps,
				710, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Signed map with the saved username and message id.
	 */
	public Map<String, String> getMessageDetail(String id, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "712");
		params.put("id", id);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Unlike submitJsonData, it has no login check and queues the request with code 707 instead of
	 * returning a signed map; backslashes are removed the same way.
	 */
	public void submitJsonMessage(JSONObject jObject, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "707");
		params.put("data", jObject.toString().replaceAll("\\\\", ""));
		RequestResult requestResult = new RequestResult(params,
				707, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * userId is sent as custId, and reason as given.
	 */
	public void reportUser(String userId, String reason, App app) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("method", "713");
		maps.put("custId", userId);
		maps.put("reason", reason);
		RequestResult requestResult = new RequestResult(maps,
				713, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues method 714 with the given id for the saved user.
	 */
	public void blockUser(String id, App app) {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("method", "714");
		maps.put("id", id);
		RequestResult requestResult = new RequestResult(maps,
				714, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Returns null when LoginHelper.checkLogin fails; otherwise a signed map with the order alias,
	 * reason, applicant name and mobile number.
	 */
	public Map<String, String> submitAfterSaleApply(String orderId,
			String reason, String applyName, String applyNo, App app) {

		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			params = new HashMap<String, String>();

			params.put("method", "701");
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
			params.put("orderAliasCode", orderId);
			params.put("afterServiceReason", reason);

			params.put("applyName", applyName);
			params.put("mobileNum", applyNo);
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * status is sent under the key id, and typeId as text.
	 */
	public void updateMessageStatus(String type, int typeId,
			int status, App app) {

		Map<String, String> maps = new HashMap<String, String>();

		maps.put("method", "703");
		maps.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		maps.put("type", type);
		maps.put("typeId", typeId + "");
		maps.put("id", status + "");
		RequestResult requestResult = new RequestResult(maps,
				703, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * Signed map with method 228 and no user field; getPaymentDetail sends the same method through
	 * the queue.
	 */
	public Map<String, String> getUserSignInfo(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "228");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * The code is type + 228: type 0 gives 228, type 1 gives 229 and type 2 gives 230, the last
	 * two being the codes sendSmsCode and verifyPhoneCode also pass.
	 */
	public void getPaymentDetail(App app, int type) {
		String username = AppPreferences.getInstance()
				.getSavedUsername();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "228");
		RequestResult requestResult = new RequestResult(params, type + 228,
				app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * s is sent under key.
	 */
	public void getBannerItemsAlt(String s, App app) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "804");
		params.put("key", s);
		RequestResult requestResult = new RequestResult(params,
				804, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues method 805 for the given userId, with setShowProgress(false).
	 */
	public void getUserCard(String userId, App app) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "805");
		params.put("userId", userId);
		RequestResult requestResult = new RequestResult(params,
				805, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * cate becomes text under count.
	 */
	public void addPresent(String userId, String presentId, String productId,
			int cate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "806");
		params.put("userId", userId);
		params.put("productId", presentId);
		params.put("presentId", productId);
		params.put("count", "" + cate);
		RequestResult requestResult = new RequestResult(params,
				806, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * Same keys as addPresent with method 807.
	 */
	public void removePresent(String userId, String presentId,
			String productId, int cate, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "807");
		params.put("userId", userId);
		params.put("productId", presentId);
		params.put("presentId", productId);
		params.put("count", "" + cate);
		RequestResult requestResult = new RequestResult(params,
				807, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The presentId key, filled from presentId2, is added only when the presentId argument is not
	 * "0", and a null argument passes that test too. The int productId is sent as isSelect.
	 */
	public void selectPresent(String userId, String presentId,
			int productId, String presentId2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "808");
		params.put("userId", userId);
		if (!"0".equals(presentId))
			params.put("presentId", presentId2);
		params.put("productId", presentId);
		params.put("isSelect", "" + productId);
		RequestResult requestResult = new RequestResult(params,
				808, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * productId2 becomes text under isSelect.
	 */
	public void selectActivityPresent(String userId, String presentId,
			String productId, int productId2, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "810");
		params.put("userId", userId);
		params.put("activityId", presentId);
		params.put("presentId", productId);
		params.put("isSelect", "" + productId2);
		RequestResult requestResult = new RequestResult(params,
				810, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Seven strings are put one per key with no checks.
	 */
	public void submitOrderCoupons(String userId, String proIds,
			String id, String skuName, String beizhu, String accpetTime,
			String address, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "809");
		params.put("userId", userId);
		params.put("products", proIds);
		params.put("favorableTickets", id);
		params.put("discountTickets", skuName);
		params.put("renownTickets", beizhu);
		params.put("regionId", accpetTime);
		params.put("mairuicardIDs", address);
		RequestResult requestResult = new RequestResult(params,
				809, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * count becomes text.
	 */
	public void joinActivityWithCount(String activityId, int count, App app) {
		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "330");
		params.put("source", "ANDROID");
		params.put("activityId", activityId);
		params.put("count", "" + count);
		RequestResult requestResult = new RequestResult(params,
				330, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * conId is sent as count, and productId as mairuicardIDs.
	 */
	public void joinActivityWithCard(String id, int conId, String productId,
			App app) {
		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "335");
		params.put("source", "ANDROID");
		params.put("activityId", id);
		params.put("count", "" + conId);
		params.put("mairuicardIDs", productId);
		RequestResult requestResult = new RequestResult(params,
				335, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * conId and count become text, and the int productId is sent under useEmoney; useElemeoney
	 * becomes "true" or "false" under useECard.
	 */
	public void createActivityOrderWithCard(String id, int conId,
			int productId, int count, String beizhu, String invoiceTitle,
			String type, String companyName, String mairuicardIDs,
			boolean useElemeoney, App app) {

		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "333");
		params.put("source", "ANDROID");
		params.put("activityId", id);
		params.put("conId", conId + "");
		params.put("useEmoney", productId + "");
		params.put("count", count + "");
		params.put("orderBeizhu", beizhu);
		params.put("fapiaoType", invoiceTitle);
		params.put("fapiaoCommonId", type);
		params.put("fapiaoQualificationId", companyName);
		params.put("mairuicardIDs", mairuicardIDs);
		params.put("useECard", "" + useElemeoney);

		RequestResult requestResult = new RequestResult(params,
				333, app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * In this method the App parameter is named context, while the String app is only a field
	 * value. orderType becomes "true" or "false" under isPlaceAnOrder.
	 */
	public Map<String, String> submitBusinessOrders(String userId,
			String channel, String app,
			boolean orderType, String provider, App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("business", userId);
		params.put("app", channel);
		params.put("channel", app);
		params.put("isPlaceAnOrder", "" + orderType);
		params.put("orderIds", provider);
		params.put("method", "224");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * The userId key comes from the stored user info rather than from an argument; the six string
	 * arguments fill channel, app, business, provider, productType and orderIds.
	 */
	public Map<String, String> submitProviderOrders(String business,
			String userId, String channel, String app, String provider,
			String orderIds, App context) {
		String userName = UserInfoPreferences.getUserInfo(context)
				.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put("channel", business);
		params.put("app", userId);
		params.put("business", channel);
		params.put("provider", app);
		params.put("productType", provider);
		params.put("orderIds", orderIds);

		params.put("method", "226");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Same fields as submitProviderOrders with method 251.
	 */
	public Map<String, String> cancelProviderOrders(String business,
			String userId, String channel, String app, String provider,
			String orderIds, App context) {

		String userName = UserInfoPreferences.getUserInfo(context)
				.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put("channel", business);
		params.put("app", userId);
		params.put("business", channel);
		params.put("provider", app);
		params.put("productType", provider);
		params.put("orderIds", orderIds);
		params.put("method", "251");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Same fields again with method 700.
	 */
	public Map<String, String> queryProviderOrders(String business,
			String userId, String channel, String app, String provider,
			String orderIds, App context) {

		String userName = UserInfoPreferences.getUserInfo(context)
				.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put("channel", business);
		params.put("app", userId);
		params.put("business", channel);
		params.put("provider", app);
		params.put("productType", provider);
		params.put("orderIds", orderIds);
		params.put("method", "700");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * page is an Integer, so a null becomes "null"; page size is 20.
	 */
	public void getCommentList(String id, Integer page, String showtype,
			App app) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "820");
		params.put("objId", id);
		params.put("currentPage", "" + page);
		params.put("type", showtype);
		params.put("pageSize", "20");
		RequestResult result = new RequestResult(params,
				820, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Queues method 821 for the saved user.
	 */
	public void getUserWallet(App app) {

		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "821");
		params.put("username", username);

		RequestResult result = new RequestResult(params,
				821, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * jsonArray is put as given under bills; no JSON is parsed or checked here.
	 */
	public void submitBills(String jsonArray, App app) {

		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "822");
		params.put("username", username);
		params.put("bills", jsonArray);

		RequestResult result = new RequestResult(params,
				822, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * The four strings go to the four fapiao keys without checks.
	 */
	public void submitInvoiceInfo(String vailName,
			String realName, String detailAddress, String phone, App app) {

		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "823");
		params.put("username", username);
		params.put("fapiaoQualificationId", vailName);
		params.put("fapiaoConsigneeName", realName);
		params.put("fapiaoConsigneePhone", detailAddress);
		params.put("fapiaoConsigneeAddress", phone);

		RequestResult result = new RequestResult(params,
				823, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Returns without queuing when checkLogin fails; the user id is read only after the check
	 * passes.
	 */
	public void searchUsers(String name, App app) {
		if (!LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			return;
		}
		String userID = UserInfoPreferences.getUserInfo(app)
				.getUserId();

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "812");
		params.put("keyword", name);
		params.put("userId", userID);

		RequestResult result = new RequestResult(params,
				812, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Signed map with the openID and token as given.
	 */
	public Map<String, String> bindOpenAccount(String otherUserID,
			String accessToken, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "911");
		params.put("source", "ANDROID");
		params.put("openID", otherUserID);
		params.put("token", accessToken);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Signed map holding the code for method 901.
	 */
	public Map<String, String> getWechatLoginInfo(String code,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "901");
		params.put("source", "ANDROID");

		params.put("code", code);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Queues method 912 with openId, userName and password as given.
	 */
	public void loginWithOpenId(String userNum, String psw, String openId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "912");
		params.put("source", "ANDROID");

		params.put("openId", openId);
		params.put("userName", userNum);
		params.put("password", psw);

		RequestResult result = new RequestResult(params,
				912, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Same shape as loginWithOpenId with unionId and method 902.
	 */
	public void loginWithUnionId(String userName, String pswTxt,
			String unionId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "902");
		params.put("source", "ANDROID");
		params.put("unionId", unionId);
		params.put("userName", userName);
		params.put("password", pswTxt);

		RequestResult result = new RequestResult(params,
				902, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Queues method 903 with unionId only.
	 */
	public void bindUnionId(String unionId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "903");
		params.put("source", "ANDROID");
		params.put("unionId", unionId);

		RequestResult result = new RequestResult(params,
				903, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * userNum is sent as openId.
	 */
	public void unbindOpenId(String userNum, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "913");
		params.put("source", "ANDROID");
		params.put("openId", userNum);

		RequestResult result = new RequestResult(params,
				913, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * type is fixed to 5; userNum goes to mobile and pswTxt to validateCode.
	 */
	public void sendSmsCode(String userNum, String pswTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "229");
		params.put("mobile", userNum);
		params.put("validateCode", pswTxt);
		params.put("type", "5");

		RequestResult result = new RequestResult(params,
				229, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Queues method 230 with code and phone.
	 */
	public void verifyPhoneCode(String codeTxt, String phoneTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "230");
		params.put("source", "ANDROID");
		params.put("code", codeTxt);
		params.put("phone", phoneTxt);

		RequestResult result = new RequestResult(params,
				230, app);
		RequestQueue.getInstance().addRequest(result);
	}

	/**
	 * Returns a signed map with mobile and code under method 232.
	 */
	public Map<String, String> checkMobileRegistered(
			String phoneNum, String codeTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();

		String username = AppPreferences.getInstance()
				.getSavedUsername();

		params.put("method", "232");

		params.put("mobile", phoneNum);
		params.put("code", codeTxt);

		ApiRequestSigner.getInstance().signRequestParams(params, app);

		return params;
	}

	/**
	 * Signed map with mobile and validateCode under method 231.
	 */
	public Map<String, String> verifyMobileValidateCode(
			String phoneNum, String pswTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "231");

		params.put("mobile", phoneNum);
		params.put("validateCode", pswTxt);
		ApiRequestSigner.getInstance().signRequestParams(params, app);

		return params;
	}

	/**
	 * Signed map with the given username under method 240.
	 */
	public Map<String, String> getAccountInfo(String username, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "240");

		params.put("username", username);
		ApiRequestSigner.getInstance().signRequestParams(params, app);

		return params;
	}

	/**
	 * Queues method 921 with userName only.
	 */
	public void requestPasswordReset(String userNum, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "921");
		params.put("userName", userNum);

		RequestResult result = new RequestResult(params,
				921, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Queues method 922 with two strings under mobile and validateCode.
	 */
	public void verifyPasswordResetCode(String codeTxt,
			String phoneTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "922");
		params.put("mobile", codeTxt);
		params.put("validateCode", phoneTxt);

		RequestResult result = new RequestResult(params,
				922, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Queues method 923 with userName, mobile and code.
	 */
	public void resetPassword(String userID, String code, String name, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "923");
		params.put("userName", userID);
		params.put("mobile", code);
		params.put("code", name);

		RequestResult result = new RequestResult(params,
				923, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Both password values are replaced by their encryptText results before they are put.
	 */
	public void setNewPassword(String userID, String pswTxt,
			String verifyPswTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "924");
		params.put("userName", userID);

		pswTxt = ApiRequestSigner.getInstance().encryptText(pswTxt,
				app);
		verifyPswTxt = ApiRequestSigner.getInstance().encryptText(
				verifyPswTxt, app);
		params.put("password", pswTxt);
		params.put("confirmPassword", verifyPswTxt);

		RequestResult result = new RequestResult(params,
				924, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Queues method 904 with the saved username and codeTxt as code.
	 */
	public void bindAccountCode(String codeTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("method", "904");
		params.put("username", username);

		params.put("code", codeTxt);

		RequestResult result = new RequestResult(params,
				904, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * codeTxt is sent under type.
	 */
	public void getAccountType(String codeTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = AppPreferences.getInstance()
				.getSavedUsername();

		params.put("method", "910");
		params.put("username", username);

		params.put("type", codeTxt);

		RequestResult result = new RequestResult(params,
				910, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Queues method 914 with the saved username and the token and openID strings.
	 */
	public void bindOpenIdToken(String otherUserID,
			String accessToken, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("method", "914");
		params.put("username", username);

		params.put("token", otherUserID);
		params.put("openID", accessToken);
		RequestResult result = new RequestResult(params,
				914, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Encrypts both values and sends them with the saved username under method 920.
	 */
	public void changePasswordWithConfirm(String pswTxt,
			String verifyPswTxt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = AppPreferences.getInstance()
				.getSavedUsername();
		params.put("method", "920");
		params.put("username", username);
		pswTxt = ApiRequestSigner.getInstance().encryptText(pswTxt,
				app);
		verifyPswTxt = ApiRequestSigner.getInstance().encryptText(
				verifyPswTxt, app);
		params.put("password", pswTxt);
		params.put("confirmPassword", verifyPswTxt);
		RequestResult result = new RequestResult(params,
				920, app);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * Nothing is sent unless checkLogin passes. type 1 to 4 pick loginName_type, parentName_type,
	 * realName_type and gender_type; any other value adds no type key but still sends typeValue.
	 * For example, type 3 with "X" sends type realName_type and typeValue X.
	 */
	public void updateUserField(int type, String txt, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			UserInfoBean bean = UserInfoPreferences.getUserInfo(app);

			params.put("method", "925");

			params.put("username", bean.getUserName());
			params.put("source", "ANDROID");
			switch (type) {
			case 1:
				params.put("type", "loginName_type");
				break;
			case 2:
				params.put("type", "parentName_type");
				break;
			case 3:
				params.put("type", "realName_type");
				break;
			case 4:
				params.put("type", "gender_type");
				break;
			default:
				break;
			}

			params.put("typeValue", txt);

			RequestResult result = new RequestResult(params,
					925, app);
			RequestQueue.getInstance().addRequest(result);

		}
	}

	/**
	 * Queues method 306 with the same keys as joinActivityWithCard.
	 */
	public void joinActivityWithCardCount(String id, int conId,
			String productId, App app) {
		String username = AppPreferences.getInstance()
				.getSavedUsername();

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("method", "306");
		params.put("source", "ANDROID");
		params.put("activityId", id);
		params.put("count", "" + conId);
		params.put("mairuicardIDs", productId);
		RequestResult requestResult = new RequestResult(params,
				306,
				app);
		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * "GoodsDetailsActivity" selects code 8111 and any other name, null included, selects 8112;
	 * the constant-first equals means no null check is needed.
	 */
	public void getGoodsDetailsPresent(String name, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "811");
			params.put("source", "ANDROID");
			int code = "GoodsDetailsActivity".equals(name) ? 8111
					: 8112;
			RequestResult requestResult = new RequestResult(params, code,
					app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * cps is passed as the address argument to RequestResult; page and type go through the same
	 * null and "null" filtering as searchProducts.
	 */
	public void getRuleProductList(String cps, String id,
			Integer page, String type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "825");
		params.put("ruleId", id);

		if (page != null) {
			params.put("currentPage", "" + page);
		}
		if (type != null && !"null".equals(type)) {
			params.put("order", "" + type);
		}
		params.put("pageSize", "20");

		RequestResult requestResult = new RequestResult(cps, params,
				825, app);
		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * amount is fixed to 1, and nothing is queued without a login.
	 */
	public void purchaseRule(String id, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();

			Map<String, String> params = new HashMap<String, String>();

			params.put("username", username);
			params.put("method", "826");
			params.put("ruleId", id);
			params.put("amount", "1");

			RequestResult requestResult = new RequestResult(params,
					826, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Queues method 105 for the logged-in user only.
	 */
	public void getUserCenterInfo(App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();

			Map<String, String> params = new HashMap<String, String>();

			params.put("username", username);
			params.put("method", "105");

			RequestResult requestResult = new RequestResult(params,
					105, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * discountLength is sent as currentPage and key as fameType; page size is 5.
	 */
	public void getFameList(int key, int discountLength, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();

			Map<String, String> params = new HashMap<String, String>();

			params.put("username", username);
			params.put("currentPage", "" + discountLength);
			params.put("pageSize", "5");
			params.put("method", "113");
			params.put("fameType", key + "");

			RequestResult requestResult = new RequestResult(params,
					113, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Signed map holding only method 2177.
	 */
	public Map<String, String> getBannerList(App app) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("method", "2177");
		ApiRequestSigner.getInstance().signRequestParams(paramsMap, app);

		return paramsMap;

	}

	/**
	 * Unlike searchProducts, order and currentPage are put without null checks, so a null becomes
	 * the text "null"; cps is passed as the address argument.
	 */
	public void searchProductsByBrand(String cps, String pid,
			String user, String name, Integer currentPage, String order, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppPreferences.getInstance()
				.getSavedUsername());
		params.put("method", "2180");
		params.put("catId", pid);
		params.put("keyword", user);
		params.put("brand", name);

		params.put("order", "" + order);

		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "20");

		RequestResult requestResult = new RequestResult(cps, params,
				2180, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The code is type + 2172 + 9999, that is type + 12171, so type 0 gives 12171 and type 3 gives
	 * 12174. cps is sent as columnId.
	 */
	public void getColumnList(String cps, int type, App app) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "2172");
		params.put("columnId", cps);

		RequestResult requestResult = new RequestResult(params, type + 2172
				+ 9999, app);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * userID is sent as orderId, and username comes from stored user info.
	 */
	public Map<String, String> getOrderRefundInfo(String userID,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		String username = UserInfoPreferences.getUserInfo(app)
				.getUserName();

		params.put("method", "940");
		params.put("orderId", userID);
		params.put("username", username);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Queues method 941 only for a logged-in user.
	 */
	public void getUserAccountRecords(App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "941");
			params.put("username", username);

			RequestResult requestResult = new RequestResult(params,
					941, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Stores getUserId in a variable named username and sends it as userId.
	 */
	public void getUserCouponList(App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "963");
			params.put("userId", username);

			RequestResult requestResult = new RequestResult(params,
					963, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Returns null when checkLogin fails; otherwise the signed map, returned from inside the
	 * branch.
	 */
	public HashMap<String, String> getBalanceList(int currentPage,
			int type, App app) {

		HashMap<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			params = new HashMap<String, String>();
			params.put("method", "950");

			params.put("userId", username);
			params.put("currentPage", "" + currentPage);
			params.put("pageSize", "5");
			params.put("orderType", "" + type);

			ApiRequestSigner.getInstance().signRequestParams(params, app);
			return params;

		}
		return params;
	}

	/**
	 * Queues method 957 only for a logged-in user.
	 */
	public void getUserIdentity(App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("method", "957");
			params.put("userId", userId);

			RequestResult requestResult = new RequestResult(params,
					957, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * The userId argument is sent as aliasCode, and the userId key comes from stored user info;
	 * the result is null without a login.
	 */
	public Map<String, String> getAliasInfo(String userId,
			App app) {

		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			params = new HashMap<String, String>();
			params.put("method", "951");
			params.put("userId", username);
			params.put("aliasCode", userId);
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * userId is added only when AppPreferences reports a login; setShowProgress(false) is applied
	 * only for page 1 (cCount == 1).
	 */
	public void getCustomerList(int cCount, int key, int oType,
			App app) {

		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "964");
		params.put("currentPage", "" + cCount);
		params.put("pageSize", "10");
		params.put("type", key + "");
		params.put("orderBy", oType + "");

		RequestResult result = new RequestResult(params,
				964, app);
		if (cCount == 1)
			result.setShowProgress(false);
		RequestQueue.getInstance().addRequest(result);

	}

	/**
	 * type is sent as customerId, and page size is 8.
	 */
	public void getCustomerDetail(int type, int page, App app) {

		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "965");
		params.put("customerId", type + "");
		params.put("currentPage", page + "");
		params.put("pageSize", "8");
		RequestResult requestResult = new RequestResult(params,
				965, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Returns a signed map with userId and method 966.
	 */
	public Map<String, String> getUserDetail(String id, App app) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", id);
		params.put("method", "966");
		RequestResult requestResult = new RequestResult(params,
				966, app);

		requestResult.setShowProgress(false);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * The App comes first in this signature; the strings fill realName, bankNo, obName, bId and
	 * phoneNum, and key becomes type.
	 */
	public void submitBankInfo(App app, String string, String bankNum,
			String addressTxt, String cCount, String numTxt, int key) {

		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "967");
		params.put("realName", string);
		params.put("bankNo", bankNum);
		params.put("obName", addressTxt);
		params.put("bId", numTxt);
		params.put("phoneNum", cCount);
		params.put("type", key + "");

		RequestResult requestResult = new RequestResult(params,
				967, app);

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Sent as post; amount and bId are put as given.
	 */
	public void withdrawFunds(String memoTxt, String cCount, App app) {

		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "968");
		params.put("amount", memoTxt);
		params.put("bId", cCount);

		RequestResult requestResult = new RequestResult(params,
				968, app);
		requestResult.setRequestMethod("post");

		requestResult.setShowProgress(false);
		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * type and type2 become type and typeId; page size is 8.
	 */
	public void getRecordPageByType(App app, int type, int type2,
			int currentPage) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("method", "958");
			params.put("userId", userId);
			params.put("type", type + "");
			params.put("typeId", type2 + "");
			params.put("currentPage", currentPage + "");
			params.put("pageSize", "8");
			RequestResult requestResult = new RequestResult(params,
					958, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Page size is 10 for method 952.
	 */
	public void getUserOrderPage(int currentPage, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "952");
			params.put("userId", username);
			params.put("currentPage", "" + currentPage);
			params.put("pageSize", "10");

			RequestResult requestResult = new RequestResult(params,
					952, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Queues method 961 only for a logged-in user.
	 */
	public void getUserLevelInfo(App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "961");

			RequestResult requestResult = new RequestResult(params,
					961, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * totalPage is sent as currentPage, with page size 5.
	 */
	public void getRecordPageAlt(int totalPage, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "953");
			params.put("userId", userId);
			params.put("currentPage", totalPage + "");
			params.put("pageSize", "5");

			RequestResult requestResult = new RequestResult(params,
					953, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Method 962 sends its string argument under products.
	 */
	public void submitProductList(String currentPage, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "962");
			params.put("products", currentPage);

			RequestResult requestResult = new RequestResult(params,
					962, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Page size 5 for method 954.
	 */
	public void getTransferRecords(int currentPage, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("method", "954");
			params.put("userId", userId);
			params.put("currentPage", currentPage + "");
			params.put("pageSize", "5");

			RequestResult requestResult = new RequestResult(params,
					954, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Sent as post for method 960, with pid under products.
	 */
	public void submitProductsPost(String pid, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("method", "960");
			params.put("products", pid);

			RequestResult requestResult = new RequestResult(params,
					960, app);
			requestResult.setRequestMethod("post");
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * run is sent as currentPage.
	 */
	public void getCouponRecords(int run, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("method", "955");
			params.put("userId", userId);
			params.put("currentPage", run + "");
			params.put("pageSize", "5");

			RequestResult requestResult = new RequestResult(params,
					955, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Same as submitProductsPost, but for method 959.
	 */
	public void submitProductsSecond(String id, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("userId", userId);
			params.put("method", "959");
			params.put("products", id);

			RequestResult requestResult = new RequestResult(params,
					959, app);
			requestResult.setRequestMethod("post");

			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * The userId argument is sent as activityId, while the userId key comes from stored user info.
	 */
	public void getActivityRecords(String userId, int currentPage,
			App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userID = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();

			params.put("method", "956");
			params.put("userId", userID);
			params.put("currentPage", currentPage + "");
			params.put("pageSize", "5");
			params.put("activityId", userId);

			RequestResult requestResult = new RequestResult(params,
					956, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Returns null without a login; otherwise a signed map with page size 10 and the three filter
	 * strings.
	 */
	public Map<String, String> getRecordsByType(int totalPage,
			String payName, String payTime, String payMode, App app) {

		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			params = new HashMap<String, String>();

			params.put("method", "970");
			params.put("userId", userId);
			params.put("currentPage", totalPage + "");
			params.put("recodeTypeName", payName);
			params.put("yearsMonths", payTime);
			params.put("pageSize", "10");
			params.put("shopAccountType", payMode);
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}

		return params;
	}

	/**
	 * setShowProgress(false) is applied only for page 1.
	 */
	public void getMoneyRecords(int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "971");
		params.put("currentPage", currentPage + "");
		params.put("pageSize", "10");

		RequestResult requestResult = new RequestResult(params,
				971, app);

		if (currentPage == 1)
			requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Same paging rule as getMoneyRecords for method 972.
	 */
	public void getBalanceRecords(int currentPage, App app) {

		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "972");
		params.put("currentPage", currentPage + "");
		params.put("pageSize", "10");

		RequestResult requestResult = new RequestResult(params,
				972, app);

		if (currentPage == 1)
			requestResult.setShowProgress(false);

		RequestQueue.getInstance().addRequest(requestResult);

	}

	/**
	 * goodsType becomes text; userId only when logged in.
	 */
	public void submitGoodsTypeProducts(int goodsType, String products,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("userId", UserInfoPreferences.getUserInfo(app)
					.getUserId());
		}
		params.put("method", "973");
		params.put("products", products);
		params.put("goodsType", goodsType + "");
		RequestResult requestResult = new RequestResult(params,
				973, app);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * The type argument passes through encryptText and is sent as pay_pwd; invoiceTitle becomes
	 * isEmoney and totalPrice becomes goodsType.
	 */
	public void submitOrderWithPay(int id, String products, String beizhu,
			int invoiceTitle, String type, int totalPrice, App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("username", UserInfoPreferences.getUserInfo(app)
					.getUserName());
		}
		params.put("method", "974");
		params.put("addressId", id + "");
		params.put("products", products);
		params.put("businessId", beizhu);
		params.put("isEmoney", invoiceTitle + "");
		params.put("pay_pwd",
				ApiRequestSigner.getInstance().encryptText(type, app));
		params.put("goodsType", totalPrice + "");
		RequestResult requestResult = new RequestResult(params,
				974, app);

		RequestQueue.getInstance().addRequest(requestResult);
	}

	/**
	 * Queues method 975 for a logged-in user.
	 */
	public void getUserMoneyInfo(App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "975");
			params.put("username", username);

			RequestResult requestResult = new RequestResult(params,
					975, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}
	
	/**
	 * The code is type + 975: type 0 gives 975 like getUserMoneyInfo, while types 2 and 3 give 977
	 * and 978, the codes getPageList and markMessageRead also use.
	 */
	public void getUserMoneyInfoType(App app, int type) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String username = UserInfoPreferences.getUserInfo(app)
					.getUserName();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "975");
			params.put("username", username);

			RequestResult requestResult = new RequestResult(params,
					type + 975, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Needs a login but adds no user field; limit sets pageSize.
	 */
	public void getPageList(int currentPage, int limit, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "977");
			params.put("currentPage", currentPage + "");
			params.put("pageSize", limit + "");

			RequestResult requestResult = new RequestResult(params,
					977, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Queues method 978 with the given messageId.
	 */
	public void markMessageRead(String id, App app) {

		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "978");
			params.put("messageId", id);

			RequestResult requestResult = new RequestResult(params,
					978, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Page size 10 for method 979.
	 */
	public void getUserList(int currentPage, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String userId = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "979");
			params.put("userId", userId);
			params.put("currentPage", currentPage + "");
			params.put("pageSize", "10");

			RequestResult requestResult = new RequestResult(params,
					979, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Returns null without a login.
	 */
	public Map<String, String> getMergeInfo(String string, App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("method", "980");
			params.put("mergeId", string);
			params.put("userId", UserInfoPreferences
					.getUserInfo(app).getUserId());
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}

		return params;
	}

	/**
	 * keyWord uses a capital W; page size is 10.
	 */
	public void searchUserRecords(int page, String name, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "981");
			params.put("userId", id);
			params.put("keyWord", name);
			params.put("currentPage", page + "");
			params.put("pageSize", "10");

			RequestResult requestResult = new RequestResult(params,
					981, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Same fields as searchUserRecords with method 982.
	 */
	public void searchUserRecordsAlt(int page, String name, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "982");
			params.put("userId", id);
			params.put("keyWord", name);
			params.put("currentPage", page + "");
			params.put("pageSize", "10");

			RequestResult requestResult = new RequestResult(params,
					982, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Both passwords are encrypted separately; the result is null without a login.
	 */
	public Map<String, String> mergeUserAccounts(String account1,
			String pw1, String account2, String pw2, App app) {

		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			params = new HashMap<String, String>();

			params.put("method", "983");
			params.put("userId", id);
			params.put("mergeUserName", account1);
			params.put("mergeUserPassword", ApiRequestSigner.getInstance()
					.encryptText(pw1, app));
			params.put("targetUserName", account2);
			params.put("targetUserPassword", ApiRequestSigner.getInstance()
					.encryptText(pw2, app));
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}

		return params;
	}

	/**
	 * type becomes "true" or "false" under mergerTypeTwoPlus, and account is sent as
	 * retentionAccount.
	 */
	public Map<String, String> mergeUserAccountsWithPlus(
			String account1, String pw1, String account2, String pw2,
			boolean type, String account, App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			params = new HashMap<String, String>();

			params.put("method", "984");
			params.put("userId", id);
			params.put("mergeUserName", account1);
			params.put("mergeUserPassword", ApiRequestSigner.getInstance()
					.encryptText(pw1, app));
			params.put("targetUserName", account2);
			params.put("targetUserPassword", ApiRequestSigner.getInstance()
					.encryptText(pw2, app));
			params.put("mergerTypeTwoPlus", type + "");

			params.put("retentionAccount", account);
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * Reads the user id without a login check.
	 */
	public Map<String, String> getBankCardInfo(String cardID, App app) {
		String id = UserInfoPreferences.getUserInfo(app)
				.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "987");
		params.put("userId", id);
		params.put("bankNo", cardID);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * key is sent as currentPage, with page size 5.
	 */
	public void getUserLogRecords(int key, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "989");
			params.put("userId", id);
			params.put("currentPage", "" + key);
			params.put("pageSize", "5");

			RequestResult requestResult = new RequestResult(params,
					989, app);
			requestResult.setShowProgress(false);

			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Queues method 991 only for a logged-in user.
	 */
	public void getUserSummaryAll(App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "991");
			params.put("userId", id);
			RequestResult requestResult = new RequestResult(params,
					991, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * Reads the user id without a login check.
	 */
	public Map<String, String> getAnotherOrderInfo(String code,
			String id, App app) {
		String userID = UserInfoPreferences.getUserInfo(app)
				.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "988");
		params.put("userId", userID);
		params.put("anotherName", code);
		params.put("orderIds", id);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Signed map with no user field.
	 */
	public Map<String, String> getOrderBusinessInfo(String code,
			String name, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", code);
		params.put("business", name);
		params.put("method", "992");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * job is sent as currentPage.
	 */
	public void getUserFlowRecords(int job, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "993");
			params.put("userId", id);
			params.put("currentPage", job + "");
			params.put("pageSize", "5");
			RequestResult requestResult = new RequestResult(params,
					993, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * uid goes to exchangeAmount and otherTxt to moneyType, and pwTxt is encrypted.
	 */
	public void exchangeMoney(String uid, int mode, String pwTxt,
			String otherTxt, App app) {
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "994");
			params.put("userId", id);
			params.put("exchangeAmount", uid);
			params.put("payType", mode + "");
			params.put("pay_pwd",
					ApiRequestSigner.getInstance().encryptText(pwTxt, app));
			params.put("moneyType", otherTxt);
			RequestResult requestResult = new RequestResult(params,
					994, app);
			requestResult.setShowProgress(false);
			RequestQueue.getInstance().addRequest(requestResult);
		}
	}

	/**
	 * The method value 101-103 is text containing a hyphen, not a number; the password is
	 * encrypted before signing.
	 */
	public Map<String, String> loginWithPassword(String consumerName,
			String pwTxt, App app) {

		long timeStamp;
		// get the timestamp of the system
		timeStamp = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", consumerName);

		// encrypt the password
		params.put("password", ApiRequestSigner.getInstance()
				.encryptText(pwTxt, app));
		params.put("timeStamp", "" + timeStamp);
		params.put("method", "101-103");
		ApiRequestSigner.getInstance().signRequestParams(params, app);

		return params;
	}

	/**
	 * Returns null without a login.
	 */
	public Map<String, String> getUserRecord(String string, App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			String id = UserInfoPreferences.getUserInfo(app)
					.getUserId();
			params = new HashMap<String, String>();

			params.put("method", "995");
			params.put("userId", id);
			params.put("id", string);

			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * userName is sent as orderId.
	 */
	public Map<String, String> getOrderInfoByUser(String userName,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		if (AppPreferences.getInstance().isLoggedIn(context)) {
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
		}
		params.put("method", "996");
		params.put("orderId", userName);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Same as submitJsonData, but with method 716.
	 */
	public Map<String, String> submitJsonRequest(JSONObject jObject,
			App app) {
		Map<String, String> params = null;
		if (LoginHelper.checkLogin(app, UserInfoPreferences
				.getUserInfo(app))) {
			params = new HashMap<String, String>();
			params.put("username", AppPreferences.getInstance()
					.getSavedUsername());
			params.put("method", "716");
			params.put("data",
					jObject.toString().replaceAll("\\\\", ""));
			ApiRequestSigner.getInstance().signRequestParams(params, app);
		}
		return params;
	}

	/**
	 * Method 995 is also the value getUserRecord uses.
	 */
	public Map<String, String> submitPaymentProviders(String userId,
			String provider, String app, String channel, String business,
			String orderIds, App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("provider", provider);
		params.put("app", app);
		params.put("channel", channel);
		params.put("business", business);
		params.put("orderIds", orderIds);
		params.put("method", "995");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Eleven strings are put as given under method 996.
	 */
	public Map<String, String> submitProviderOrderWithCard(
			String userId, String business, String personName, String mainUserID,
			String businessCardID, String channel, String app,
			String userName, String orderIds, String totalCount, String isVail,
			App context) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("userId", userId);
		params.put("preId", business);
		params.put("personId", personName);
		params.put("personName", mainUserID);
		params.put("cardNum", businessCardID);

		params.put("channel", channel);
		params.put("app", app);
		params.put("business", userName);
		params.put("provider", orderIds);
		params.put("productType", totalCount);
		params.put("orderIds", isVail);

		params.put("method", "996");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Both ints become text for pageSize and page.
	 */
	public  Map<String, String> searchGoodsByKeyword(
			String string, String businessId, String channel, String app,
			String business, int userID, int orderId, App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", string);

		params.put("categoryId", businessId);
		params.put("brandIds", channel);
		params.put("attrs", app);
		params.put("sort", business);

		params.put("pageSize", userID + "");
		params.put("page", orderId + "");
		params.put("method", "1010");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Signed map with browseIds and userId.
	 */
	public Map<String, String> getBrowseHistory(
			String userId, String browseIds, App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("browseIds", browseIds);
		params.put("userId", userId);
		params.put("method", "1011");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Page size is 10.
	 */
	public Map<String, String> getUserBrowse(String string,
			int currentPage, App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1012");
		params.put("currentPage", currentPage + "");
		params.put("username", string);
		params.put("pageSize", "10");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * getSupplierList, getSupplierProducts and getSupplierOrders differ only in method 1013, 1014
	 * and 1015.
	 */
	public  Map<String, String> getSupplierList(
			String userId, String userID, int provider, int orderIds,
			App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userId);
		params.put("supplierId", userID);

		params.put("pageSize", provider + "");
		params.put("currentPage", orderIds + "");

		params.put("method", "1013");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	public  Map<String, String> getSupplierProducts(
			String userId, String userID, int provider, int orderIds,
			App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userId);
		params.put("supplierId", userID);

		params.put("pageSize", provider + "");
		params.put("currentPage", orderIds + "");

		params.put("method", "1014");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	public  Map<String, String> getSupplierOrders(
			String userId, String userID, int provider, int orderIds,
			App context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userId);
		params.put("supplierId", userID);

		params.put("pageSize", provider + "");
		params.put("currentPage", orderIds + "");

		params.put("method", "1015");
		ApiRequestSigner.getInstance().signRequestParams(params, context);
		return params;
	}

	/**
	 * Signed map holding only method 1016.
	 */
	public Map<String, String> getShopInfo(App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();

		params.put("method", "1016");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Builds and signs the full order map. It mixes fixed values, per-call text and the
	 * conditional pay_pwd.
	 */
	public Map<String, String> submitFullOrder(
			String userId, String username, String accepterName,
			String products, String fapiaoType, String fapiaoCommonId,
			String fapiaoQualificationId, String identifyId,
			int invoiceTitle, int orderId, int provider, String userID,
			String channel, String app, String business, int userName,
			String orderIds, boolean postId, String totalCount,
			String isVail, String field1, String field2,
			App app2) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "2231");
		params.put("userId", userId);
		params.put("isVailRegion", "1");
		params.put("username", username);
		params.put("accepterName", accepterName);
		params.put("products", products);
		// deptId, deliveryModeID and needInvoice are fixed values sent with every full order.
		params.put("deptId", "136900");
		params.put("deliveryModeID", "11");

		params.put("fapiaoType", fapiaoType);
		params.put("fapiaoCommonId", fapiaoCommonId);
		params.put("fapiaoQualificationId", fapiaoQualificationId);
		params.put("IdentifyId", identifyId);

		// invoiceTitle 0 selects payModeId 303 with p2mId 50102; any other value, such as 1,
		// selects 365 with 50103.
		if (invoiceTitle == 0) {
			params.put("payModeId", "303");
			params.put("p2mId", "50102");
		} else {
			params.put("payModeId", "365");
			params.put("p2mId", "50103");
		}

		params.put("regionId", orderId + "");
		params.put("consigneeId", provider + "");

		params.put("needInvoice", "0");

		params.put("postCode", userID);
		// trim is called on channel, so it must not be null.
		params.put("mobilePhone", channel.trim());
		params.put("address", app);

		params.put("serial", business);
		params.put("useEmoney", userName + "");
		// pay_pwd is added only when orderIds is non-empty and either userName is 1 or postId is
		// true. For example, userName 1 with orderIds "x" adds it, userName 0 with postId false
		// does not, and an empty orderIds never does. orderIds must not be null.
		if ((userName == 1 && !orderIds.equals(""))
				|| (postId && !orderIds.equals(""))) {
			params.put("pay_pwd", ApiRequestSigner.getInstance()
					.encryptText(orderIds, app2));
		}
		params.put("fameTicketSn", totalCount);
		params.put("discountCouponMsg", isVail);

		params.put("orderBeizhu", field1);
		params.put("mairuicardIDs", field2);
		params.put("useECard", "" + postId);
		ApiRequestSigner.getInstance().signRequestParams(params, app2);
		return params;
	}

	/**
	 * The boolean invoiceTitle becomes returnFriendInfo text.
	 */
	public Map<String, String> getShopList(String userName,
			int original, String orderId, String reason,
			boolean invoiceTitle, App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1017");

		params.put("username", userName);
		params.put("currentPage", original + "");

		params.put("type", orderId);
		params.put("shopLevel", reason);
		params.put("pageSize", "10");
		params.put("returnFriendInfo", invoiceTitle + "");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Signed map with username and invitationCode.
	 */
	public Map<String, String> bindInvitationCode(String string,
			String original, App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1020");

		params.put("username", string);
		params.put("invitationCode", original);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> getShopRecommend(App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1019");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> getUserAuthInfo(String string,
			App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1023");

		params.put("username", string);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * string3 becomes type text.
	 */
	public Map<String, String> submitIdentity(
			String username, String idNum, String string2, int string3,
			App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1022");

		params.put("username", username);
		params.put("realName", idNum);
		params.put("identityNum", string2);
		params.put("type", string3 + "");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Page size is 5.
	 */
	public Map<String, String> getShopTabList(String string,
			String string2, int string3, App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1018");

		params.put("currentPage", string3 + "");

		params.put("shopLevel", string);
		params.put("tabId", string2);
		params.put("pageSize", "5");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> getShopDetail(String string,
			App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1021");
		params.put("id", string);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> getUserByName(String string,
			App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1024");
		params.put("userName", string);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Four strings are put under userName, mobilePhone, phoneCode and recCode.
	 */
	public Map<String, String> registerWithRecCode(String code,
			String code2, String numStr, String name, App app) {
		Map<String, String> params = null;
		params = new HashMap<String, String>();
		params.put("method", "1025");

		params.put("userName", code);
		params.put("mobilePhone", code2);
		params.put("phoneCode", numStr);
		params.put("recCode", name);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Has no method key; only uid, pid and sid are signed.
	 */
	public Map<String, String> buildRequestParams(String userId,
			String productID, String cps, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userId);
		params.put("pid", productID);
		params.put("sid", cps);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	public Map<String, String> getRegisterInfo(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "119");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	public Map<String, String> getUserPreference(App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1035");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * favorite is sent as ids.
	 */
	public Map<String, String> deleteCollections(
			String userName, String favorite, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1027");
		params.put("username", userName);
		params.put("ids", favorite);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;

	}

	/**
	 * userId is sent as id, with page size 5.
	 */
	public Map<String, String> getCommentPage(String userId,
			int currentPage, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1030");
		params.put("currentPage", currentPage + "");
		params.put("id", userId);
		params.put("pageSize", "5");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * unmatchedNum is sent as currentPage.
	 */
	public Map<String, String> getOrderPage(int unmatchedNum,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1026");
		params.put("currentPage", unmatchedNum + "");
		params.put("pageSize", "10");
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * The boolean type becomes support "true" or "false".
	 */
	public Map<String, String> supportComment(String username,
			String id, boolean type, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1028");
		params.put("username", username);
		params.put("id", id);
		params.put("support", type + "");

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * replyComment and editComment send the same keys and differ only in method 1033 and 1032.
	 */
	public Map<String, String> replyComment(String userId,
			String id, String commentId, String pwTxt, String productDes,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1033");
		params.put("username", userId);
		params.put("id", id);
		params.put("commentId", commentId);
		params.put("replyId", pwTxt);
		params.put("content", productDes);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> editComment(String userId,
			String id, String commentId, String pwTxt, String productDes,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1032");
		params.put("username", userId);
		params.put("id", id);
		params.put("commentId", commentId);
		params.put("replyId", pwTxt);
		params.put("content", productDes);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * imgcontent is sent as images.
	 */
	public Map<String, String> submitComment(String userId,
			String id, String productDes, String imgcontent, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1029");
		params.put("username", userId);
		params.put("id", id);
		params.put("images", imgcontent);
		params.put("content", productDes);

		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> deleteComment(String userId,
			String id, String commentId, App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1031");
		params.put("username", userId);
		params.put("id", id);
		params.put("commentId", commentId);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	public Map<String, String> getUserCommentList(String userId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1034");
		params.put("username", userId);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * Uses userName with a capital N, unlike getUserCommentList.
	 */
	public Map<String, String> getUserSubscribeList(String userId,
			App app) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "1036");
		params.put("userName", userId);
		ApiRequestSigner.getInstance().signRequestParams(params, app);
		return params;
	}

	/**
	 * True for null, empty or whitespace-only text, checked with trim: null and "  " give true, "
	 * a " gives false.
	 */
	private boolean isBlank(String value) {
		if (value == null || "".equals(value.trim())) {
			return true;
		}
		return false;
	}
}
