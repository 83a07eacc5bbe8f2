/*
 * Each start command reloads data through PlatformImpl with the application context.
 * START_NOT_STICKY keeps the system from restarting the service after a kill, and binding returns
 * null.
 */
package com.soldalin.platform.single.suspend;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soldalin.platform.single.core.PlatformImpl;

/**
 * Loads the recommendation data, as init does.
 */
public class XLInitService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PlatformImpl.getInstance().loadGameData(getApplicationContext());
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
