/*
 * Keeps one shared instance holding the last pay callback and the view event listener;
 * getContainerManager returns that same instance.
 */
package com.soldalin.platform.single.core;

import android.content.Context;
import android.content.Intent;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.event.EventType;
import com.soldalin.platform.single.event.ViewEventListener;
import com.soldalin.platform.single.event.ViewType;

/**
 * Starts the container activity and passes view events to the listener it registers.
 */
public class SdkFacade {
	private static SdkFacade instance;
	private ViewEventListener listener;
	private IXLSDKCallBack callback;

	public static SdkFacade getInstance() {
		if (instance == null) {
			instance = new SdkFacade();
		}
		return instance;
	}

	public SdkFacade getContainerManager() {
		return this;
	}

	public void startContainer(Context context, Intent intent, IXLSDKCallBack callback) {
		this.callback = callback;
		// NEW_TASK lets a context that is not an activity start the container; each call replaces
		// the stored callback.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The pay callback of the last startContainer. */
	public IXLSDKCallBack getCallback() {
		return callback;
	}

	public void setViewEventListener(ViewEventListener listener) {
		this.listener = listener;
	}

	public void dispatchViewEvent(ViewType viewType, EventType eventType, Object args, int viewId) {
		// With no listener registered the event is dropped; args are not passed on, only view
		// type, event type and view id.
		if (listener != null) {
			listener.handleViewEvent(viewType, eventType, viewId);
		}
	}
}
