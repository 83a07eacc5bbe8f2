/*
 * Base class for floating views that holds a per-instance Handler and a hide task, plus static
 * view state shared by every instance and read by HideViewRunnable.
 */
package com.soldalin.platform.single.suspend;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

/**
 * 悬浮窗口基类
 */
public class BaseSuspensionView {
	private final static String TAG = "XLBaseSuspensionView";
	protected static View sharedView = null;
	protected static int placeholderResId = -1;
	protected static ImageView iconView = null;
	/**
	 * While this is true, HideViewRunnable leaves both iconView and sharedView unchanged.
	 */
	protected static boolean paused = false;
	protected static int sharedViewState = 0;

	/** 用于延迟执行隐藏任务 */
	protected Handler handler = null;
	protected long showDelay = 1500;
	/** 延迟隐藏时间 */
	protected long hideDelay = 4000;
	/** 隐藏任务 */
	protected Runnable hideRunnable = new HideViewRunnable();

	public BaseSuspensionView(Context context) {
		// iconView is static, so only the first constructing context creates it, and later
		// instances reuse that view.
		if (iconView == null) {
			iconView = new ImageView(context);
		}

		if (handler == null) {
			handler = new Handler();
		}
	}

	public BaseSuspensionView(Context context, View fixView) {
		if (iconView == null) {
			iconView = new ImageView(context);
		}

		if (handler == null) {
			handler = new Handler();
		}
	}



}
