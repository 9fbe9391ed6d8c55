/*
 * Holds a static ConcurrentHashMap of Handlers under string keys and fans messages out to all of
 * them. dispatchMessage first hands the request result either to its own callback or to
 * handleLocalMessage, and only then sends each registered Handler its own copy of the message.
 * handleLocalMessage switches on msg.what: user info goes to BeanCache, address replies rewrite
 * the local t_address table through DatabaseHelper, and code 144 sets the push-registration flag
 * in AppPreferences.
 */
package com.bellaria.activity;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import coffee.lib.R;

import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.AddressListBean.AddressBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.util.file.BeanCache;
import com.util.file.JsonParser2;
import com.util.sql.DatabaseHelper;
import com.util.image.RequestResult;
import com.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于多界面的handler的消息分发管理
 * 
 */
public class HandlerManager {

	/**
	 * 用于注册handler的集合
	 */
	private static ConcurrentHashMap<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();

	/**
	 * 注册handler
	 */
	public static void registerHandler(String key, Handler handler) {
		// A second registration under the same key replaces the earlier handler.
		handlers.put(key, handler);
	}

	/**
	 * 取handler
	 */
	public static Handler getHandler(String key) {
		return handlers.get(key);
	}

	/**
	 * 取消register的handler
	 */
	public static void unregisterHandler(String key) {
		// Removing a key that was never registered does nothing.
		handlers.remove(key);
	}

	/**
	 * 广播消息
	 */
	public static void broadcastMessage(Message msg) {

		Message msgtmp;
		// Each handler gets its own Message.obtain copy, because one Message instance cannot be
		// queued on several handlers at once.
		for (String key : handlers.keySet()) {
			msgtmp = Message.obtain(msg);
			handlers.get(key).sendMessage(msgtmp);
		}
	}

	/**
	 * 发送消息
	 */
	public static void dispatchMessage(Message msg, RequestResult result) {

		// When the result carries a callback, handleLocalMessage is skipped entirely; the callback
		// receives msg.obj and the result.
		if (result.getCallback() == null) {
			handleLocalMessage(msg, result);
		} else {
			result.getCallback().handle(msg.obj, result);
		}

		LogUtil.log("http:msg", "分发消息 >> " + handlers);
		// Iterating a ConcurrentHashMap key set does not throw if handlers change meanwhile. A key
		// removed after being listed yields null from get, which is logged instead of sent.
		Set<String> keySet = handlers.keySet();
		Message msgtmp;
		for (String key : keySet) {
			msgtmp = Message.obtain(msg);
			Handler handler = handlers.get(key);
			if (handler != null) {
				handler.sendMessage(msgtmp);
			} else {
				LogUtil.log("handlerMgr", "handler分发消息为空  " + key + "\n" + "what="
						+ msg.what + "\n" + "date +" + msg.getData());
			}
		}
	}

	/**
	 * 处理请求结果中需要本地保存的数据
	 */
	private static void handleLocalMessage(Message msg, RequestResult result) {

		LogUtil.log("handle:mgr", msg);
		// Branches compare msg.what with resource ids, plus the literal 144; a message matching
		// none of them is only logged.
		if (msg.what == R.string.user_info) {
			try {
				UserInfoBean userInfoBean = JsonParser2.parse(
						"" + msg.obj, "userInfo", UserInfoBean.class);
				// A parse failure is caught and printed, and nothing is cached.
				BeanCache.put(userInfoBean, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if (msg.what == R.string.address_list) {// 收货地址列表

			try {
				String userInfoStr = "" + msg.obj;
				JSONObject jObj = new JSONObject(userInfoStr);
				userInfoStr = jObj.getString("userInfo");
				AddressListBean userInfoBean = JsonParser2.parse(
						userInfoStr, AddressListBean.class);
				// myCons is taken as the full address set: the table is wiped and refilled from
				// it, and an empty or null list leaves the table empty.
				ArrayList<AddressBean> myCons = userInfoBean.myCons;
				if (myCons != null && myCons.size() > 0) {
					DatabaseHelper db = new DatabaseHelper(true);
					db.delete(AddressBean.class);
					for (AddressBean addressBean : userInfoBean.myCons) {
						db.insert(addressBean);
					}
					db.close();

				} else {
					DatabaseHelper db = new DatabaseHelper(true);
					db.delete(AddressBean.class);
					db.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == R.string.address_add) {
			try {
				JSONObject json = new JSONObject(msg.obj + "");

				// sqlEscapeString quotes the id and escapes any quote inside it, so it can go
				// straight into the SQL text; msg.arg1 carries the local row _id.
				String contId = DatabaseUtils.sqlEscapeString(json.getString("consigneeId"));
				int _id = msg.arg1;
				DatabaseHelper db = new DatabaseHelper(true);

				// Gives the local row the server's consigneeId.
				db.execSql("update t_address set id = " + contId
						+ " where _id = " + _id);
				db.close();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (msg.what == R.string.address_edit) {
			try {
				JSONObject json = new JSONObject(msg.obj + "");

				String contId = DatabaseUtils.sqlEscapeString(json.getString("consigneeId"));
				int _id = msg.arg1;
				DatabaseHelper db = new DatabaseHelper(true);
				// Deletes any other row that already holds this server id before assigning it, so
				// one row keeps it. For example, if rows with _id 3 and 5 both have id '42',
				// editing _id 5 removes row 3.
				db.execSql("delete from t_address where id = " + contId
						+ " and _id <> " + _id);
				db.execSql("update t_address set id = " + contId
						+ " where _id = " + _id);
				// When the request params had isTradeAddress "1", every other row is reset to 0,
				// so only this address keeps the flag.
				if("1".equals(result.getParams().get("isTradeAddress"))){
					db.execSql("update t_address set isTradeAddress = 0 where id <> "+contId);
				}
				
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (msg.what == R.string.address_del) {
			try {
				LogUtil.log("json", msg.obj + "");

				DatabaseHelper db = new DatabaseHelper(true);
				// Deletes the row keyed by msg.arg1; the reply body is only logged.
				db.delete(AddressBean.class, msg.arg1);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(msg.what == 144){
			String register = String.valueOf(msg.obj);
			// A plain substring test on the raw reply; any other text, including an error body,
			// sets the flag to false.
			if(register.contains("\"ret\":1000")){
				AppPreferences.getInstance().setPushRegistered(true);
			}else {
				AppPreferences.getInstance().setPushRegistered(false);
			}
		}

	}

	
}
