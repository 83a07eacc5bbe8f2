/*
 * Starts and stops the suspension, banner and init services. Each service has one Intent, created
 * lazily and kept in a static field, so every later call reuses and refills the same object. The
 * start methods put the recommendation or ad data into that Intent as extras before calling
 * startService. Banner start and stop also write a fixed set of flags into the "isShow"
 * preferences, which SuspendViewManager reads to decide whether the banner may show. The stop
 * methods call stopService only when their Intent exists and isServiceRunning reports a match.
 */
package com.soldalin.platform.single.suspend;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.ad.AdItem;

import java.util.List;

public class SuspendServiceManager {
	private static final String TAG = "XLServiceManager";
	private static SuspendServiceManager instance;
	private static final String SUSPENSION_SERVICE_CLASS = "com.soldalin.platform.single.suspend.XLSuspensionService";
	private static final String INIT_SERVICE_CLASS = "com.soldalin.platform.single.suspend.XLInitService";
	private static final String BANNER_SERVICE_CLASS = "com.soldalin.platform.single.suspend.XLBannerService";
	/**
	 * These Intents are built from the first Context passed in; calls with another Context get the
	 * same Intent back.
	 */
	private static Intent suspensionIntent;
	private static Intent initIntent;
	private static Intent bannerIntent;
	private ActivityManager activityManager;
	private boolean running = false;

	public static SuspendServiceManager getInstance() {
		if (null == instance) {
			instance = new SuspendServiceManager();
		}
		return instance;
	}

	/**
	 * 获取SuspensionIntent
	 */
	public Intent getSuspensionIntent(Context context) {
		if (suspensionIntent == null) {
			suspensionIntent = new Intent(context, XLSuspensionService.class);
		}
		return suspensionIntent;
	}

	/**
	 * 获取BannerIntent
	 */
	public Intent getBannerIntentWithData(Context context, AdItem data, boolean horizontal) {
		if (bannerIntent == null)
			bannerIntent = new Intent(context, XLBannerService.class);
		// Without data, the cached Intent is returned with whatever extras an earlier call put
		// into it.
		if(data != null) {
			bannerIntent.putExtra("corss_recomend_data",data);
			bannerIntent.putExtra("screen_orientation",horizontal);
		}
		return bannerIntent;
	}

	/**
	 * 获取带数据的SuspensionIntent
	 */
	public Intent getSuspensionIntentWithData(Context context, CrossRecommendData data) {
		if (suspensionIntent == null){
			suspensionIntent = new Intent(context, XLSuspensionService.class);
		}
		if(data != null) {
			suspensionIntent.putExtra("corss_recomend_data",data);
		}
		return suspensionIntent;
	}

	/**
	 * 获取BannerIntent
	 */
	public Intent getBannerIntent(Context context) {
		if (bannerIntent == null)
			bannerIntent = new Intent(context, XLBannerService.class);
		return bannerIntent;
	}

	/**
	 * 显示BannerService
	 */
	public void startBanner(Context context, AdItem data, boolean horizontal) {
		if(data != null) {
			// Writes the same four flags as stopBanner, each with its own synchronous commit.
			// Setting isView to false is what lets SuspendViewManager.showBanner act again.
			SharedPreferences sharedPreferences = context.getSharedPreferences("isShow", Context.MODE_PRIVATE);
			sharedPreferences.edit().putBoolean("isBanShowFinish",true).commit();
			sharedPreferences.edit().putBoolean("isBannerViewShow",true).commit();
			sharedPreferences.edit().putBoolean("isView",false).commit();
			sharedPreferences.edit().putBoolean("isInsertView",false).commit();
			context.startService(getBannerIntentWithData(context,data,horizontal));
		}
	}

	/**
	 * 显示SuspensionService Service
	 */
	public void startSuspension(Context context, CrossRecommendData data) {
		// A null data argument starts nothing.
		if(data != null) {
			context.startService(getSuspensionIntentWithData(context,data));
		}
	}

	/**
	 * 关闭SuspensionService
	 */
	public void stopSuspension(Context context){
		// isServiceRunning answers for the three services together, not for this one alone.
		if (suspensionIntent != null && isServiceRunning(context)) {
			context.stopService(getSuspensionIntent(context));
		}
	}

	public void stopBanner(Context context){
		if (bannerIntent != null && isServiceRunning(context)) {
			context.stopService(getBannerIntent(context));
		}
		// The preferences are reset whether or not stopService was called.
		SharedPreferences sharedPreferences =
				context.getSharedPreferences("isShow", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("isBanShowFinish",true).commit();
		sharedPreferences.edit().putBoolean("isBannerViewShow",true).commit();
		sharedPreferences.edit().putBoolean("isView",false).commit();
		sharedPreferences.edit().putBoolean("isInsertView",false).commit();
	}

	public Intent getInitIntent(Context context) {
		if (initIntent == null) {
			initIntent = new Intent(context, XLInitService.class);
		}
		return initIntent;
	}

	public void startInit(Context context) {
		// Sends no extras and calls startService on every invocation.
		context.startService(getInitIntent(context));
	}

	public void stopInit(Context context){
		if (initIntent != null && isServiceRunning(context)) {
			context.stopService(getInitIntent(context));
		}
	}

	/**
	 * Scans every running service (Integer.MAX_VALUE as the limit) and returns true at the first
	 * class name that equals any of the three constants. The comparison is by full string, so each
	 * constant must match its service's real class name.
	 */
	public boolean isServiceRunning(Context context) {
		boolean isRunning = false;
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : serviceList) {
			String cName = info.service.getClassName();
			if (SUSPENSION_SERVICE_CLASS.equals(cName)) {
				isRunning = true;
				break;
			} else if (INIT_SERVICE_CLASS.equals(cName)) {
				isRunning = true;
				break;
			} else if (BANNER_SERVICE_CLASS.equals(cName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
