/*
 * Lazily created singleton that launches XLLotteryDrawActivity and keeps the callback and
 * application context of the latest start, which the getters hand back to the activity side.
 */
package com.soldalin.platform.single.draw;

import android.content.Context;
import android.content.Intent;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.ui.XLLotteryDrawActivity;

public class LotteryDrawManager {
	private IXLSDKCallBack callback;
	private static LotteryDrawManager instance;
	/**
	 * Static, so it holds the application context of the last start, never an Activity.
	 */
	private static Context context;
	private LotteryDrawManager(){
	}
	
	public static LotteryDrawManager getInstance(){
		if (instance == null) {
			instance = new LotteryDrawManager();
		}
		return instance;
	}
	public void start(Context context, IXLSDKCallBack callback) {
		this.callback = callback;
		LotteryDrawManager.context = context.getApplicationContext();
		Intent intent = new Intent();
		// NEW_TASK lets startActivity succeed with a non-Activity context such as the application
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, XLLotteryDrawActivity.class);
		context.startActivity(intent);
	}
	public IXLSDKCallBack getCallback() {
		return callback;
	}
	public Context getContext() {
		return context;
	}

}
