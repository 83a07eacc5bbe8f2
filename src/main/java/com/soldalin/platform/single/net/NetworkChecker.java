package com.soldalin.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldalin.platform.single.util.ConfigUtil;

/**
 * Tells whether the device is online, through the context ConfigUtil was opened with.
 */
public class NetworkChecker {

	public static boolean isNetworkAvailable() {
		// Depends on ConfigUtil already holding a context.
		ConnectivityManager cm = (ConnectivityManager) ConfigUtil.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as offline.
		return info != null && info.isConnected();
	}
}
