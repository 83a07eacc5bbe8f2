/*
 * Each start command passes the Intent's data and the activity that PlatformImpl holds to
 * SuspendViewManager. onDestroy hides the icon before the service finishes, so stopping the
 * service removes it. START_NOT_STICKY means a killed service is not recreated.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;

/**
 * Shows the floating icon with the Intent's data on the game's activity while it runs.
 */
public class XLSuspensionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SuspendViewManager.getInstance().showSuspension((Activity) PlatformImpl.getInstance().getActivity(),
				(CrossRecommendData) intent.getSerializableExtra("corss_recomend_data"));
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		SuspendViewManager.getInstance().hide();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
