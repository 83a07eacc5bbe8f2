package com.baidu.platform.gameplus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until the condition holds (the SDK's worker threads post to it). */
public class Await {

	public static void until(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with 20 ms sleeps, about ten seconds.
		for (int i = 0; i < 500; i++) {
			// Idling first runs work posted by worker threads before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
