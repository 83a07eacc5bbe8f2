// Stand-in for the Duoku stats SDK (com.duoku.game.DKGameSDK): keeps the events it is given.
package com.duoku.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DKGameSDK {

	/** Each call as "method:appKey:args", oldest first. */
	public static final List<String> events = new ArrayList<String>();

	/**
	 * Calls are only recorded here, never sent as the real stats SDK sends them: onEvent(c, "win",
	 * "l1", 3, "k") keeps "onEvent:k:win:l1:3".
	 */
	private static void keep(String method, String appKey, Object... args) {
		StringBuilder sb = new StringBuilder(method).append(':').append(appKey);
		for (Object arg : args) {
			sb.append(':').append(arg);
		}
		synchronized (events) {
			events.add(sb.toString());
		}
	}

	public static void init(Context context, String appKey) {
		keep("init", appKey);
	}

	public static void setAppChannel(Context context, String channel, boolean on, String appKey) {
		keep("setAppChannel", appKey, channel, on);
	}

	public static void setAppVersionName(String versionName, String appKey) {
		keep("setAppVersionName", appKey, versionName);
	}

	public static void setOn(Context context, String appKey) {
		keep("setOn", appKey);
	}

	public static void onEvent(Context context, String eventId, String label, String appKey) {
		keep("onEvent", appKey, eventId, label);
	}

	public static void onEvent(Context context, String eventId, String label, int count, String appKey) {
		keep("onEvent", appKey, eventId, label, count);
	}

	public static void onPause(Context context, String appKey) {
		keep("onPause", appKey);
	}

	public static void onResume(Context context, String appKey) {
		keep("onResume", appKey);
	}
}
