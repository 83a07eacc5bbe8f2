/*
 * Carries everything needed to post one push notification across an asynchronous image load, then
 * hands it back to the owning receiver's showNotification. A finished load shows the notification
 * with the downloaded bitmap. A failed load shows it with null, which makes the receiver fall back
 * to its bundled icon. A cancelled load never shows anything.
 */
package com.soldalin.platform.single.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.soldalin.platform.single.item.ActionData;

class ImageLoadCallback implements ImageLoadingListener {

	private final PendingIntent intent;
	private final int notificationId;
	private final String title; 
	private final String content;
	private final Context context;
	private final ActionData pushItem;
	
	final MyPushMessageReceiver receiver;
	
	/**
	 * The arguments are stored unchanged and forwarded to showNotification in the same order, with
	 * the bitmap inserted between title and content.
	 */
	ImageLoadCallback(MyPushMessageReceiver receiver, Context context, ActionData pushItem, PendingIntent intent, int notificationId, String title, String content) {
		this.receiver = receiver;
		this.context = context;
		this.pushItem = pushItem;
		this.intent = intent;
		this.notificationId = notificationId;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
			
		receiver.showNotification(context, pushItem, intent, notificationId, title, bm, content);
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		receiver.showNotification(context, pushItem, intent, notificationId, title, null, content);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
}
