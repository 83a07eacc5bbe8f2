// Stand-in for Baidu push's PushMessageReceiver: hands the push broadcasts to onBind, onMessage and the other callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_BIND = "com.baidu.android.pushservice.BIND";
	public static final String ACTION_UNBIND = "com.baidu.android.pushservice.UNBIND";
	public static final String ACTION_SET_TAGS = "com.baidu.android.pushservice.SET_TAGS";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.MESSAGE";
	public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.NOTIFICATION_ARRIVED";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.NOTIFICATION_CLICKED";

	static Intent result(Context context, String action, int errorCode) {
		return new Intent(action).setPackage(context.getPackageName()).putExtra("error_code", errorCode)
				.putExtra("request_id", UUID.randomUUID().toString());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int error = intent.getIntExtra("error_code", 0);
		String requestId = intent.getStringExtra("request_id");
		String title = intent.getStringExtra("title");
		String description = intent.getStringExtra("description");
		String custom = intent.getStringExtra("custom_content");
		if (ACTION_BIND.equals(action)) {
			onBind(context, error, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
					intent.getStringExtra("channel_id"), requestId);
		} else if (ACTION_UNBIND.equals(action)) {
			onUnbind(context, error, requestId);
		} else if (ACTION_SET_TAGS.equals(action)) {
			List<String> tags = intent.getStringArrayListExtra("tags");
			onSetTags(context, error, error == 0 ? tags : new ArrayList<String>(), error == 0 ? new ArrayList<String>() : tags, requestId);
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
			onNotificationArrived(context, title, description, custom);
		} else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
			onNotificationClicked(context, title, description, custom);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
