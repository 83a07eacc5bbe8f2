/*
 * Makes a one- or two-key JSON object string for each request; the ad-list body holds the package
 * names as a JSON array.
 */
package com.baidu.platform.gameplus.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the JSON bodies of the ad server requests; the sender adds the request type.
 */
public class RequestParamBuilder {

	private static RequestParamBuilder instance;

	public static synchronized RequestParamBuilder getInstance() {
		if (instance == null) {
			instance = new RequestParamBuilder();
		}
		return instance;
	}

	public String buildGameAdParams(String appPackageName, String adPosition) {
		return build("packageName", appPackageName, "adPosition", adPosition);
	}

	/**
	 * @param list the package names
	 */
	public String buildGameAdsParams(List list) {
		return build("packageNames", new JSONArray(list), null, null);
	}

	public String buildReportParams(String appPackageName, String adId) {
		return build("packageName", appPackageName, "adId", adId);
	}

	private String build(String key1, Object value1, String key2, Object value2) {
		try {
			// putOpt skips a null key or value, so buildGameAdsParams gets one key and a null
			// second value drops that key: ("a.b", null) gives {"packageName":"a.b"}.
			return new JSONObject().put(key1, value1).putOpt(key2, value2).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
