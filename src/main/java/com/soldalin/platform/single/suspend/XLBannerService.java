/*
 * Each start command shows the banner from the Intent's extras on the activity that PlatformImpl
 * holds, then returns START_NOT_STICKY so the system does not recreate the service after killing
 * it. Binding is refused.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.ad.AdItem;

/**
 * Shows the Intent's banner on the game's activity.
 */
public class XLBannerService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SuspendViewManager.getInstance().showBanner((Activity) PlatformImpl.getInstance().getActivity(),
				(AdItem) intent.getSerializableExtra("corss_recomend_data"),
				intent.getBooleanExtra("screen_orientation", false));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
