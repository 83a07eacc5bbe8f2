/*
 * Decides whether any activity from a fixed list of class names is currently on top of the task
 * stack. isNoPayActivityRunning tries each name in turn through isActivityOnTop. That helper asks
 * ActivityManager for the single topmost running task and substring-matches its top activity's
 * class name. A missing task or any exception counts as "not on top".
 */
package com.soldalin.platform.single.suspend;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityChecker {

	private static String[] activityClassNames = {
			"com.soldalin.platform.single.ui.XLPayCenterActivity",
			"com.soldalin.platform.single.ui.YeePaymentCenterActivity",
			"com.soldalin.platform.single.ui.XLStartDownloadActivity",
			"com.soldalin.platform.single.ui.XLContainerActivity",
			"com.alipay.android.mini.window.MiniPayActivity",
			"com.alipay.SDK.app.H5PayActivity",
			"mm.purchaseSDK.iapservice.BillingLayoutActivity",
			"com.soldalin.platform.single.ui.XLLotteryDrawActivity" };
	
	/**
	 * Returns true only when no listed name matches the top activity, and stops at the first match
	 * with false; an empty name array would leave the initial true.
	 */
	public static boolean isNoPayActivityRunning(Context context) {
		boolean result = true;
		for (int i = 0; i < activityClassNames.length; i++) {
			result = !isActivityOnTop(context, activityClassNames[i]);
			if (!result) break;
		}
		
		return result;
	}
	
	/**
	 * Get the activity which on the top of task stack of the system
	 *
	 * @param context
	 *            Context instance
	 * @param clsName
	 *            The activity class name
	 * @return True if the top activity is equals to the activity
	 */
	private static boolean isActivityOnTop(final Context context, final String clsName) {
		boolean result = false;
		try {
			final ActivityManager activityManager = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			final List<ActivityManager.RunningTaskInfo> appTasks = activityManager
					.getRunningTasks(1);
			String topClassName = null;

			if (appTasks != null) {
				// An empty task list makes get(0) throw, which the catch turns into false; because
				// the test is contains, any top class name that merely includes clsName also
				// counts as a match.
				final ComponentName topActivity = appTasks.get(0).topActivity;
				topClassName = topActivity.getClassName();
			}
			if (topClassName == null) {
				result = false;
			} else if (topClassName.contains(clsName)) {
				result = true;
			}
		} catch (final Exception e) {
			result = false;
		}
		return result;
	}
}
