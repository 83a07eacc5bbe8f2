package com.soldalin.platform.single.util;

import android.app.Activity;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.suspend.SuspendViewManager;
import com.soldalin.platform.single.view.NoticeDialog;

/**
 * Shows the floating icon and the notice on the game's activity once the recommendation data is
 * there; a call made before the data arrives waits for RecommendManager.
 */
public class InitManager {
	private static InitManager instance;
	private Activity activity;
	private IXLSDKCallBack callback;
	private boolean landscape;

	public static InitManager getInstance() {
		if (instance == null) {
			instance = new InitManager();
		}
		return instance;
	}

	public void init(Activity activity, IXLSDKCallBack callback, boolean landscape) {
		this.activity = activity;
		this.callback = callback;
		this.landscape = landscape;
		// Tries to show at once. If the data is not there yet, activity stays set, so a later
		// onDataReady from RecommendManager can still show.
		onDataReady();
	}

	/**
	 * Called by RecommendManager when data arrives; shows once per init call.
	 */
	public void onDataReady() {
		CrossRecommendData data = PlatformImpl.getInstance().getGameProps();
		if (activity == null || data == null) {
			return;
		}
		SuspendViewManager.getInstance().showSuspension(activity, data);
		if (data.getNoticeGameData() != null) {
			new NoticeDialog(activity, data.getNoticeGameData(), landscape);
		}
		// Clearing activity makes later onDataReady calls return early until init runs again, so
		// the icon and notice show once per init.
		activity = null;
		// The callback is the one stored by the latest init call.
		callback.onResponse("{\"function_code\":0}");
	}
}
