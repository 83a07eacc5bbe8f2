/*
 * Wraps one JSON object of the reply and reads each field from it on every call through opt
 * lookups, so a missing key gives an empty string or 0 rather than an exception.
 */
package com.baidu.platform.gameplus.entity;

import org.json.JSONObject;

/**
 * One app record of the ad server's reply.
 */
public class AppInfo {

	private JSONObject json;

	public AppInfo(JSONObject json) {
		this.json = json;
	}

	public String getName() {
		return json.optString("name");
	}

	public String getUrl() {
		return json.optString("url");
	}

	public String getPackageName() {
		return json.optString("packageName");
	}

	public String getId() {
		return json.optString("id");
	}

	public String getVersion() {
		return json.optString("version");
	}

	public String getSize() {
		return json.optString("size");
	}

	public String getChecksum() {
		return json.optString("checksum");
	}

	public String getAppType() {
		return json.optString("appType");
	}

	public String getSignature() {
		return json.optString("signature");
	}

	/**
	 * optInt also turns a numeric string such as "3" into 3; any other non-number gives 0.
	 */
	public int getCategory() {
		return json.optInt("category");
	}

	public int getSourceType() {
		return json.optInt("sourceType");
	}

	public String getExtra() {
		return json.optString("extra");
	}

	public int getInstallType() {
		return json.optInt("installType");
	}

	public String getIconUrl() {
		return json.optString("iconUrl");
	}

	public String getDescription() {
		return json.optString("description");
	}
}
