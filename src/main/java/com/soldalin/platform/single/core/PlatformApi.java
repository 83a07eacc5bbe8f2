/*
 * Declares the SDK surface a game calls: settings and initialization, lifecycle hooks, payment,
 * order query, lottery, ads and exit. Results reach the caller through IXLSDKCallBack or
 * InitListener rather than return values, and isLotteryAvailable is the only method that returns
 * data.
 */
package com.soldalin.platform.single.core;

import android.app.Activity;
import android.content.Context;

import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.callback.InitListener;
import com.soldalin.platform.single.item.GamePropsInfo;
import com.soldalin.platform.single.item.XLAllParams;

public interface PlatformApi {
	
	void startServices();
	
	void loadSettings(Activity activity);
	
	void exit(Activity activity, IXLSDKCallBack callback);
	
	/**
	 * The implementation keeps the orientation flag given here and later passes it to init and
	 * showAd, so preInit has to run before them.
	 */
	void preInit(Activity activity,
			boolean isScreenOrientationLandscape, XLPlatformSettings.SDKMode sdkMode,
			XLAllParams params,
			InitListener initCallback);

	
	void onResume(Context context);
	
	void pay(Context paramContext, GamePropsInfo xlPlatformGameProps,
			XLAllParams xLAllParams, IXLSDKCallBack mPayCallback);
	
	void login(Context context, IXLSDKCallBack callback);
	
	void queryOrderStatus(Context paramContext, String paramString,
			int paramInt, IXLSDKCallBack paramXLPlatformCallback);
	
	void openLottery(IXLSDKCallBack callback);
	
	boolean isLotteryAvailable();
	
	void showAd(Activity activity, IXLSDKCallBack callback);
	
	void onPause(Context context);
	
	void destroy();
	
	void init(Activity activity, IXLSDKCallBack callback);
}
