package com.soldalin.platform.single;

import android.app.Activity;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.callback.InitListener;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.XLAllParams;

/**
 * The game's entry to the SDK: a thin facade over PlatformImpl.
 */
public class XLPlatform {
	private static XLPlatform instance;

	public static XLPlatform getInstance() {
		if (instance == null) {
			instance = new XLPlatform();
		}
		return instance;
	}

	/**
	 * Loads the settings, runs preInit (whose listener answers the callback) and starts the
	 * services.
	 */
	public void init(Activity activity, boolean landscape, XLPlatformSettings.SDKMode sdkMode,
			XLAllParams params, final IXLSDKCallBack callback) {
		PlatformImpl platform = PlatformImpl.getInstance();
		// Runs in order: settings, then preInit, then services. The callback answers only when
		// preInit's listener fires, which may be after startServices returns.
		platform.loadSettings(activity);
		platform.preInit(activity, landscape, sdkMode, params, new InitListener() {
			@Override
			public void onReady() {
				// The game always gets function_code 0 from this path.
				callback.onResponse("{\"function_code\":0}");
			}
		});
		platform.startServices();
	}

	public void bdgameInit(Activity activity, IXLSDKCallBack callback) {
		PlatformImpl.getInstance().init(activity, callback);
	}

	public void bdgameExit(Activity activity, IXLSDKCallBack callback) {
		PlatformImpl.getInstance().exit(activity, callback);
	}
}
