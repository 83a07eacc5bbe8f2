package com.soldalin.platform.single.core;

import android.app.Activity;
import android.content.Context;

import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.callback.InitListener;
import com.soldalin.platform.single.item.GamePropsInfo;
import com.soldalin.platform.single.item.XLAllParams;

/**
 * Entry points of the platform SDK; loadSettings and preInit set up state that the other calls
 * read.
 */
public interface PlatformApi {
	
	void startServices();
	
	void loadSettings(Activity mActivity);
	
	void exit(Activity mActivity, IXLSDKCallBack fcb);
	
	void preInit(Activity mActivity,
			boolean isScreenOrientationLandscape, XLPlatformSettings.SDKMode sdkMode,
			XLAllParams xlPlatformSDKParamSettings,
			InitListener xlPlatformInitCallback);

	
	void onResume(Context paramContext);
	
	void pay(Context paramContext, GamePropsInfo xlPlatformGameProps,
			XLAllParams xLAllParams, IXLSDKCallBack mPayCallback);
	
	void login(Context paramContext, IXLSDKCallBack mLoginCallback);
	
	void queryOrderStatus(Context paramContext, String paramString,
			int paramInt, IXLSDKCallBack paramXLPlatformCallback);
	
	void openLottery(IXLSDKCallBack mXLPlatformCallback);
	
	boolean isLotteryAvailable();
	
	void showAd(Activity mActivity, IXLSDKCallBack callback);
	
	void onPause(Context paramContext);
	
	void destroy();
	
	void init(Activity activity, IXLSDKCallBack callback);
}
