/*
 * Provides helpers for the SDK tests. startGame builds an activity and starts BackendServer. It
 * makes the shadow ActivityManager report that activity as the top task and its process as
 * foreground, clears the game props, and calls XLPlatform.init, storing the callback's result in
 * answer. It returns only once game props are loaded. click and waitFor deal with ClickGuard
 * timing and with replies that arrive from other threads.
 */
package com.soldalin.platform.single;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.core.PlatformImpl;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server and a game activity that the SDK sees on top, and inits the SDK. */
public class SdkTestSupport {
	/**
	 * Holds the result of the latest init callback, kept static so tests can read it.
	 */
	public static String answer;

	public static Activity startGame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		standin.BackendServer.start(activity);
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		shadowOf(am).setTasks(Collections.singletonList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(process));
		// Clearing the props first makes the waitFor below wait for props from this init, not from
		// an earlier test.
		PlatformImpl.getInstance().setGameProps(null);
		XLPlatform.getInstance().init(activity, false, XLPlatformSettings.SDKMode.SDK_BASIC, null,
				new IXLSDKCallBack() {
					public void onResponse(String result) {
						answer = result;
					}
				});
		waitFor(() -> PlatformImpl.getInstance().getGameProps() != null);
		return activity;
	}

	/** Clicks once ClickGuard's 800 ms since any earlier click have passed. */
	public static void click(View view) throws InterruptedException {
		Thread.sleep(800);
		view.performClick();
	}

	/** Runs the main looper until the condition holds (replies arrive from the server's thread). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 200 rounds of a 25 ms sleep plus a looper idle, about five seconds in all,
		// and checks once more after the loop.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
