/*
 * Shows the banner and the suspension window over a host Activity. For each view it starts a
 * java.util.Timer that ticks every 800 ms on the timer's own thread. Each tick checks whether the
 * saved Activity is the top activity of the running task and asks the view to show or hide to
 * match. The banner tick also reads and rewrites the "isShow" preferences shared with
 * SuspendServiceManager. stop() hides both views and tears down all timers. The manager is a
 * process-wide singleton that holds the last Activity passed to each show method.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.ad.AdItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SuspendViewManager {
	private static final int INTERVAL_MS = 800;
	private BannerSuspensionView bannerView;
	private SuspensionWindow suspensionController;
	private static SuspendViewManager instance;
	private Activity bannerActivity;
	private Activity suspensionActivity;
	private Timer suspensionTimer;
	private Timer timer;
	private SuspensionCheckTask suspensionTask;
	private Timer bannerTimer;
	private BannerCheckTask bannerTask;

	public static SuspendViewManager getInstance() {
		if (null == instance) {
			instance = new SuspendViewManager();
		}
		return instance;
	}

	/**
	 * Compares the top activity of the most recent task with activityName by substring. Any exception,
	 * including an empty task list, yields false.
	 */
	private boolean isTopActivity(Activity activity, String activityName) {
		boolean isTopActivity = false;

		try {
			ActivityManager activityManager = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1);
			String topClassName = null;

			if (null != runningTaskInfos) {
				topClassName = (runningTaskInfos.get(0).topActivity.getClassName());
			}

			if (null == topClassName) {
				isTopActivity = false;
			} else {
				// This is a substring test. For example, a top class com.a.Main matches an
				// activityName of com.a.MainActivity.
				if (activityName.contains(topClassName)
						) {
					isTopActivity = true;
				} else {
					isTopActivity = false;
				}
			}
		} catch (Exception e) {

		}
		return isTopActivity;
	}
	/**
	 * 显示跨推Banner，开启定时检查
	 */
	public void showBanner(Activity activity, AdItem data, boolean horizontal) {
		this.bannerActivity = activity;
		SharedPreferences sharedPreferences =
				bannerActivity.getSharedPreferences("isShow", Context.MODE_PRIVATE);

		// Once isView is true, the call does nothing at all, not even the timer setup.
		if(sharedPreferences.getBoolean("isView",false) == false) {
			if (this.bannerActivity != null && data != null) {
				sharedPreferences.edit().putBoolean("isBannerViewShow",true).commit();
				bannerView = BannerSuspensionView.getInstance(bannerActivity);
				bannerView.showAd(data,horizontal);
			}
			if (bannerTask == null) { // 如果task空则实例化定时查询
				bannerTask = new BannerCheckTask();
			}
			// The timer is created only once; later calls reuse it, and its task always reads the
			// newest bannerActivity.
			if (bannerTimer == null) { // 如果timer为空则执行定时
				bannerTimer = new Timer();
				bannerTimer.scheduleAtFixedRate(bannerTask, 0, INTERVAL_MS);
			}
		}
	}

	/**
	 * 显示游戏圈悬浮窗，开启定时检查
	 */
	public void showSuspension(Activity activity, CrossRecommendData data) {
		this.suspensionActivity = activity;

		if (this.suspensionActivity != null && data != null) {
			suspensionController = SuspensionWindow.getInstance(suspensionActivity);
			suspensionController.show(data);
		}
		if (suspensionTask == null) {   // 如果task空则实例化定时查询
			suspensionTask = new SuspensionCheckTask();
		}
		if (suspensionTimer == null) {// 如果timer为空则执行定时
			suspensionTimer = new Timer();
			suspensionTimer.scheduleAtFixedRate(suspensionTask, 0, INTERVAL_MS);
		}
	}

	public void hide() {
		stop();
	}

	/**
	 * Does nothing until showSuspension has created the controller.
	 */
	public void requestShow() {
		if (suspensionController != null) {
			suspensionController.requestShow();
		}
	}

	/**
	 * 断开定时器
	 */
	public void stop(){
		// Hides both views, then cancels and drops the timers and tasks, so that a later show
		// schedules them again.
		if(suspensionController != null) {
			suspensionController.requestHide();
		}
		if(bannerView != null) {
			bannerView.refreshVisibility();
		}
		if(suspensionTimer != null) {
			// A cancelled Timer or TimerTask cannot be scheduled again, which is why both are
			// nulled rather than reused.
			suspensionTimer.cancel();
			suspensionTimer = null;
		}
		if(suspensionTask != null) {
			suspensionTask.cancel();
			suspensionTask = null;
		}
		if(bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if(bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
	}
	/**
	 * 悬浮通知定时检查任务类
	 */
	private class SuspensionCheckTask extends TimerTask {
		@Override
		public void run() {
			// For example, package com.a.game plus local class ui.Main gives com.a.game.ui.Main,
			// the form that isTopActivity compares.
			String activityName = suspensionActivity.getPackageName() + "."
					+ suspensionActivity.getLocalClassName();
			boolean isTopActivity = isTopActivity(suspensionActivity, activityName);

			if (suspensionController != null && suspensionActivity != null
					&& isTopActivity) {
				suspensionController.requestShow();
			} else if (suspensionController != null
					&& suspensionActivity != null && !isTopActivity) {
				suspensionController.requestHide();
			}
		}
	}

	/**
	 * 推广定时检查任务类
	 */
	private class BannerCheckTask extends TimerTask {

		@Override
		public void run() {
			// Nothing to show or hide until a showBanner call with an ad has made the banner view.
			if (bannerView == null) {
				return;
			}
			String activityName = bannerActivity.getPackageName() + "." + bannerActivity.getLocalClassName();
			SharedPreferences sp = bannerActivity.getSharedPreferences("isShow", Context.MODE_PRIVATE);
			// The flag defaults to true when it was never written.
			boolean isVisible = sp.getBoolean("isBannerViewShow",true);
			boolean isView = sp.getBoolean("isView",false);
			boolean isTop = isTopActivity(bannerActivity,activityName);

			// The banner shows only while the flag is on, the activity is on top and isView is
			// false. Any tick with the flag off or the activity not on top writes false, so the
			// banner stays hidden after the activity returns until showBanner, startBanner or
			// stopBanner sets the flag true again.
			if(isVisible && isTop) {
				if(isTop) {
					if(!isView) {
						bannerView.requestShow();
					}
				}
			}
			else{
				sp.edit().putBoolean("isBannerViewShow",false).commit();
				bannerView.refreshVisibility();
			}
		}
	}
}
