/*
 * Each public method returns a JSON string holding the common fields plus its own key/value pairs.
 * build adds those pairs in order, so a repeated key overwrites a common one. Instances come only
 * from this package, because the constructor is package-private.
 */
package com.soldalin.platform.single.request;

import android.content.Context;

import com.soldalin.platform.single.setting.XLSingleSDKSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the SDK's requests: the app's fields, then the request's own.
 */
public class RequestBuilder {

	private static Context context;

	RequestBuilder() {}

	public static void init(Context ctx) {
		// Keeps the application context rather than the one passed in, so the static field never
		// holds an activity.
		context = ctx.getApplicationContext();
	}

	private JSONObject common() throws JSONException {
		JSONObject json = new JSONObject();
		// A setting that is still null is left out of the body, because org.json's put with a null
		// value removes the key; pkg is likewise absent until init runs.
		json.put("appid", XLSingleSDKSettings.SDK_APPID);
		json.put("appkey", XLSingleSDKSettings.SDK_APPKEY);
		json.put("channel", XLSingleSDKSettings.SDK_CHANNELID);
		json.put("ua", XLSingleSDKSettings.PHONE_UA);
		json.put("sdkver", "1.4.3");
		json.put("pkg", context == null ? null : context.getPackageName());
		return json;
	}

	/** keysAndValues: key, value, key, value, ... */
	private String build(Object... keysAndValues) {
		try {
			JSONObject json = common();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				// Arguments must alternate a String key and a value. An odd count throws
				// ArrayIndexOutOfBoundsException at i + 1, and a non-String key fails the cast.
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			return json.toString();
		} catch (JSONException e) {
			// Rethrown unchecked so callers need no try block; org.json raises this, for example,
			// for a NaN or infinite number.
			throw new IllegalArgumentException(e);
		}
	}

	/** A page of a game list: {listType (0 new, 1 hot), page (from 1), pageSize}. */
	public String buildParams(int[] params) {
		// params needs at least three entries; {1, 2, 20}, for example, asks for page 2 of the hot
		// list with 20 items per page.
		return build("listType", params[0], "page", params[1], "pageSize", params[2]);
	}

	/** A stats record. */
	public String buildRecommend(String action, String source, String mimeType, int count) {
		return build("action", action, "source", source, "mimeType", mimeType, "count", count);
	}

	public String recommend() {
		return build();
	}

	public String initChosenItems() {
		return build();
	}

	public String sendVerifyCode(String phone) {
		return build("phone", phone);
	}

	public String confirmAward(String phone, String content, String verifyCode) {
		return build("phone", phone, "content", content, "verifyCode", verifyCode);
	}

	public String drawOnce(int lotteryId) {
		return build("lotteryId", lotteryId);
	}

	public String lotteryHistory(int pageIndex, int pageSize, int lotteryId) {
		return build("pageIndex", pageIndex, "pageSize", pageSize, "lotteryId", lotteryId);
	}
}
