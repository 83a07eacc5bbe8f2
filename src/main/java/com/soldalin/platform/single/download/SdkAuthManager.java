/*
 * Holds one shared instance, created on the first getInstance call, that stores an app id and key,
 * a parameter bundle, an init listener and a context. The setters only store values. The fields
 * are package-visible, so other classes in this package can reach them without getters.
 */
package com.soldalin.platform.single.download;

import android.content.Context;

import com.soldalin.platform.single.callback.InitListener;
import com.soldalin.platform.single.item.XLAllParams;

/**
 * Keeps the login credentials and parameters that PlatformImpl.initLogin hands over.
 */
public class SdkAuthManager {
	private static SdkAuthManager instance;
	String appId;
	String appKey;
	XLAllParams params;
	InitListener listener;
	Context context;

	public static SdkAuthManager getInstance() {
		if (instance == null) {
			instance = new SdkAuthManager();
		}
		return instance;
	}

	/**
	 * Each call replaces both values together, and a null argument is stored as given.
	 */
	public void setCredentials(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setParams(XLAllParams params) {
		this.params = params;
	}

	public void setListener(InitListener listener) {
		this.listener = listener;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
