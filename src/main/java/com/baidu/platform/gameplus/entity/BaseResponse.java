package com.baidu.platform.gameplus.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's reply: code 0 is success; data holds the app records.
 */
public class BaseResponse {

	private int code;
	private String message;
	private int requestId;
	private List data = new ArrayList();

	public BaseResponse(String json) throws JSONException {
		JSONObject reply = new JSONObject(json);
		// getInt throws when "code" is missing or not a number, so such a reply fails to
		// construct.
		code = reply.getInt("code");
		message = reply.optString("message");
		JSONArray apps = reply.optJSONArray("data");
		// A missing or non-array "data" leaves the list empty. A non-object element throws.
		for (int i = 0; apps != null && i < apps.length(); i++) {
			data.add(new AppInfo(apps.getJSONObject(i)));
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/** The AppInfo records of the reply. */
	public List getData() {
		return data;
	}
}
