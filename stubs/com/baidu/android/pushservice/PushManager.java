// Stand-in for Baidu push's PushManager: binds at once and reports bind and tags to the app's PushMessageReceiver by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
	static String apiKey;
	static boolean lbsEnabled;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		Intent intent = PushMessageReceiver.result(context, PushMessageReceiver.ACTION_BIND, 0);
		intent.putExtra("appid", key);
		intent.putExtra("user_id", UUID.randomUUID().toString());
		intent.putExtra("channel_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static void enableLbs(Context context) {
		lbsEnabled = true;
	}

	public static void setTags(Context context, List<String> tags) {
		Intent intent = PushMessageReceiver.result(context, PushMessageReceiver.ACTION_SET_TAGS, apiKey == null ? 30607 : 0);
		intent.putStringArrayListExtra("tags", new ArrayList<String>(tags));
		context.sendBroadcast(intent);
	}
}
