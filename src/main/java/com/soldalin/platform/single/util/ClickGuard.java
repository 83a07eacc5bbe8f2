package com.soldalin.platform.single.util;

/**
 * Drops a click that follows the last one too soon.
 */
public class ClickGuard {

	private static long lastClick;

	public static boolean isFastClick() {
		return isFastClick(800L);
	}

	/** True when the last click was less than interval ms ago; otherwise this click is the last. */
	public static synchronized boolean isFastClick(long interval) {
		long now = System.currentTimeMillis();
		// A rejected click leaves lastClick unchanged. With taps every 500 ms, those at 0, 1000
		// and 2000 ms pass.
		if (now - lastClick < interval) {
			return true;
		}
		lastClick = now;
		return false;
	}
}
