/*
 * Process-wide singleton behind PlatformApi that keeps setup in its own fields and in static
 * XLSingleSDKSettings fields, and hands the real work to manager singletons and SdkFacade. Calls
 * have an order: loadSettings reads manifest meta-data and sets appContext (setContext can also
 * set it), then preInit casts that context to Application and stores the activity. openLottery,
 * isLotteryAvailable and the push start in startServices act only once that activity is stored.
 * The gameProps recommend data arrives through setGameProps and decides what exit, the lottery
 * methods and showAd do.
 */
package com.soldalin.platform.single.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.callback.InitListener;
import com.soldalin.platform.single.download.DownloadManager;
import com.soldalin.platform.single.download.RecommendManager;
import com.soldalin.platform.single.download.SdkAuthManager;
import com.soldalin.platform.single.draw.LotteryDrawManager;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.GamePropsInfo;
import com.soldalin.platform.single.item.XLAllParams;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.request.RequestBuilder;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.ui.XLContainerActivity;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.DensityUtil;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.InitManager;
import com.soldalin.platform.single.util.Logger;
import com.soldalin.platform.single.util.ToastUtil;
import com.soldalin.platform.single.event.ViewType;

public class PlatformImpl implements PlatformApi {
	private XLPlatformSettings.SDKMode sdkMode;
	/**
	 * Typed as Context but filled by preInit with the game's Activity; it stays null until preInit
	 * runs, and that null turns off the lottery methods and the push start.
	 */
	private Context activity;
	/**
	 * Application context, set by loadSettings or setContext and replaced on each valid pay call
	 * with the paying caller's application context.
	 */
	private Context appContext;
	/**
	 * Updated by getPhoneInfo on each call and by setPhoneNumberFound.
	 */
	private boolean phoneNumberFound = false;
	/**
	 * Null until setGameProps is called; the lottery methods and showAd each take a separate
	 * branch when it is null.
	 */
	private CrossRecommendData gameProps;
	private IXLSDKCallBack callBack;
	/**
	 * Defaults to false until preInit sets it; passed on to DownloadManager.pause and
	 * InitManager.init.
	 */
	private boolean landscape = false;
	private ConfigUtil helper;
	/**
	 * Package-private so RecommendGameLoader can log through it.
	 */
	Logger logger = Logger.getLogger(PlatformImpl.class.getSimpleName());

	/**
	 * Writes the credentials into static settings and builds per-app cache directories under
	 * AppInstallChecker.ROOT; for appId "123" the item path becomes ROOT + "item/123/".
	 */
	private void configureSdk(Context context, String xlAppId, String xlAppKey,
			String xlAppSecret, String xlChannelId) {
		XLSingleSDKSettings.SDK_APPID = xlAppId;
		XLSingleSDKSettings.SDK_APPKEY = xlAppKey;
		XLSingleSDKSettings.SDK_APPSECRET = xlAppSecret;
		XLSingleSDKSettings.SDK_CHANNELID = xlChannelId;
		
		AppInstallChecker.itemPath = AppInstallChecker.ROOT + "item/" + XLSingleSDKSettings.SDK_APPID + "/";
		AppInstallChecker.dataPath = AppInstallChecker.ROOT + "data/" + XLSingleSDKSettings.SDK_APPID + "/";
		AppInstallChecker.logoPath = AppInstallChecker.ROOT + "logo/" + XLSingleSDKSettings.SDK_APPID + "/";
		
		XLSingleSDKSettings.PHONE_UA = Build.MODEL;
		logger.info("duoku appId = " + xlAppId
										+ " ,appKey = " + xlAppKey
										+ " channelid = "+XLSingleSDKSettings.SDK_CHANNELID
										+ " ver = 1.4.3_20150108");
		logger.debug("initBasicData appId = " + xlAppId
				+ " ,appKey = " + xlAppKey
				+ " channelid = "+XLSingleSDKSettings.SDK_CHANNELID
				+ " ver = 1.4.3_20150108");
	}

	/**
	 * Hands credentials and listener to the SdkAuthManager singleton; channelParams needs at least
	 * two elements, and the activity field is only set once preInit has run.
	 */
	private void initLogin(XLAllParams xLAllParams, String[] channelParams,
			InitListener initCallback) {

		SdkAuthManager sdkAuthManager = SdkAuthManager.getInstance();
		sdkAuthManager.setCredentials(channelParams[0], channelParams[1]);
		sdkAuthManager.setParams(xLAllParams);
		sdkAuthManager.setListener(initCallback);
		sdkAuthManager.setContext(activity);
	}

	/**
	 * Holder idiom: the JVM creates the instance when InstanceHolder is first loaded, which makes
	 * creation lazy and thread-safe without locking.
	 */
	public static PlatformImpl getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * With a network it asks RecommendManager for fresh data; without one, RecommendGameLoader
	 * reads the cached copy off the main thread.
	 */
	public void loadGameData(Context context) {
			RecommendManager rmManager = RecommendManager.getInstance();
			rmManager.setContext(context);
			
			if (NetworkChecker.isNetworkAvailable()) {
				rmManager.requestRecommend(context);
			} else {
				// 无网络时读取本地缓存的推荐数据
				new RecommendGameLoader(this,context).execute();
			}
	}

	@Override
	public void startServices() {
		loadGameData(appContext);
		StatsManager.getInstance().init(appContext);
		
		// The push service starts only when preInit has already stored an Activity; otherwise it
		// only logs.
		if (activity instanceof Activity) {
			if (ChannelConfig.debugMode) {
				PushManager.startWork(appContext, 0, "YOUR_BAIDU_PUSH_API_KEY");
			} else {
				PushManager.startWork(appContext, 0, "YOUR_BAIDU_PUSH_API_KEY");
			}
			PushManager.enableLbs(appContext);
			
			logger.debug("XLPlatform init : success");
		} else {
			Log.e("BDGame", "XLPlatform onCreate : param cannot be activity");
		}
	}

	/**
	 * Any missing required key makes toString() throw, or a missing metaData bundle does, and the
	 * catch then returns early, leaving appContext and every static setting unset.
	 */
	@Override
	public void loadSettings(Activity activity) {
		String appKey;
		String appId;
		String appSecret;
		String channelId;
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			appId = appInfo.metaData.get("xlsdk_appid").toString();
			appKey = appInfo.metaData.get("xlsdk_appkey").toString();
			appSecret = appInfo.metaData.get("xlsdk_appsecret").toString();
			channelId = appInfo.metaData.get("xlsdk_channel").toString();
			// getString returns null for an absent key without throwing, so the server URL may
			// stay null.
			XLSingleSDKSettings.SERVER_BASE_URL = appInfo.metaData.getString("xlsdk_server");
			/** 初始化各支付通道配置参数 **/
			Object otherPayObj = appInfo.metaData.get("xl_billing_otherpay");
			// Each billing flag is overwritten only when present; Boolean.valueOf(String) gives
			// true only for "true" in any case, so a value of "1" sets false.
			if (otherPayObj != null) {
				XLSingleSDKSettings.OTHERPAY_IS_SUPPORT = (Boolean) Boolean
						.valueOf(otherPayObj.toString());
			}
			Object unicomObj = appInfo.metaData.get("xl_billing_chinaunicom");
			if (unicomObj != null) {
				XLSingleSDKSettings.CHINAUNICOM_IS_SUPPORT = (Boolean) Boolean
						.valueOf(unicomObj.toString());
			}
			Object mobilObj = appInfo.metaData.get("xl_billing_chinamobile");
			if (mobilObj != null) {
				XLSingleSDKSettings.CHINAMOBILE_IS_SUPPORT = (Boolean) Boolean
						.valueOf(mobilObj.toString());
			}
			Object teleObj = appInfo.metaData.get("xl_billing_chinatele");
			if (teleObj != null) {
				XLSingleSDKSettings.CHINATELE_IS_SUPPORT = (Boolean) Boolean
						.valueOf(teleObj.toString());
			}
			Log.i("init", "Ok");
		} catch (Exception e) {
			Log.e("BDGame", "e = " + e);
			e.printStackTrace();
			return;
		}

		if ((appId == null) || (appKey == null) || (appSecret == null)
				|| (channelId == null)) {
			Log.e("BDGame",
					"XLPlatform Settings error, please check your settings!");
		} else {
			// preInit casts this application context to Application, so this branch has to run
			// first.
			appContext = activity.getApplicationContext();
			configureSdk(appContext, appId, appKey, appSecret, channelId);
		}
	}

	@Override
	public void exit(Activity activity, IXLSDKCallBack callback) {
		if ((activity == null) || (!(activity instanceof Activity))) {
			Log.e("Error", "Exit : param is invalid!");
		} else {
			// gameProps is passed as it stands and is still null when setGameProps was never
			// called.
			ExitDialogHelper.createQuitDialog(activity, gameProps, callback)
					.show();
		}
	}

	/**
	 * Requires appContext to be set already by loadSettings or setContext; initCallback.onReady()
	 * fires synchronously before the method returns.
	 */
	@Override
	public void preInit(final Activity activity,
			boolean isScreenOrientationLandscape,
			XLPlatformSettings.SDKMode sdkMode,
			XLAllParams params, InitListener initCallback){
		this.activity = activity;
		this.landscape = isScreenOrientationLandscape;
		DownloadManager.getInstance().initSdk(
				(Application) appContext);
		if(isScreenOrientationLandscape){
			XLSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}else{
			XLSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		this.sdkMode = sdkMode;
		helper = ConfigUtil.getInstance(activity);
		RequestBuilder.init(activity);
		initCallback.onReady();
		 logger.debug("XLPlatform preinit : success");
	}

	@Override
	public void onResume(Context context) {
		StatsManager.getInstance().onResume(context);
	}

	@Override
	public void login(Context context, IXLSDKCallBack callback) {
	}

	@Override
	public void pay(Context context, GamePropsInfo xlPlatformGameProps,
			XLAllParams xlAllParams, IXLSDKCallBack mPayCallback) {
		// Checks run in order callback, context, props; the first failure only logs and the
		// callback is never called.
		if (mPayCallback == null) {
			Log.e("BDGame", "Payment callback can not be null");
		} else if (context == null) {
			Log.e("BDGame", "paramContext can not be null");
		} else if (xlPlatformGameProps == null) {
			Log.e("BDGame", "xlPlatformGameProps can not be null");
		} else {
			this.appContext = context.getApplicationContext();
			Intent mIntent = new Intent(this.appContext, XLContainerActivity.class);
			// The extras carry the props, the view id that selects the pay main view, and all game
			// params for the container activity to read.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("cp_to_duoku_data",
					xlPlatformGameProps);
			mIntent.putExtra("sdk_view_id", ViewType.VT_PayMainBaseView.getValue());
			mIntent.putExtra("all_egmae_data", xlAllParams);
			// The callback goes to the container manager, so the payment result is delivered from
			// there.
			SdkFacade.getInstance().getContainerManager()
					.startContainer(context, mIntent, mPayCallback);
			Log.i("BDGame", "XLPlatform invokePayCenterActivity : success");
		}
	}

	@Override
	public void queryOrderStatus(Context paramContext, String paramString,
			int paramInt, IXLSDKCallBack paramXLPlatformCallback) {
		if ((paramString == null) || ("".equals(paramString))) {
			Log.e("Error", "invalid orderId");
		} else if (paramXLPlatformCallback == null)
			Log.e("Error", "invalid interface to query order status");
	}

	/**
	 * Silent when preInit hasn't run; offline it shows a no-network toast and returns before
	 * gameProps is checked.
	 */
	@Override
	public void openLottery(IXLSDKCallBack callback) {
		if (activity != null){
			if (!NetworkChecker.isNetworkAvailable()) {
				ToastUtil.show(activity, "无网络,请检查网络后重试");
				return;
			}
			
			// Null gameProps only shows a loading toast and falls through; the check below then
			// fails, so the lottery starts only when the flag equals 1.
			if (gameProps == null) {
				ToastUtil.show(activity, "数据加载中,请稍后再试");
			} else if (gameProps.getFlagLotteryDraw() != 1) {
				ToastUtil.show(activity, "抽奖活动已结束");
				return;
			}
			if (gameProps != null && gameProps.getFlagLotteryDraw() == 1){
				LotteryDrawManager.getInstance().start(activity,
						callback);
			}
		}
	}

	public void performAction(IXLSDKCallBack callBack) {
		openLottery(callBack);
	}

	public void setCallBack(IXLSDKCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Supplies the recommend data that exit, openLottery, isLotteryAvailable and showAd read.
	 */
	public void setGameProps(CrossRecommendData gameProps) {
		this.gameProps = gameProps;
	}

	public void setPhoneNumberFound(boolean phoneNumberFound) {
		this.phoneNumberFound = phoneNumberFound;
	}

	@Override
	public void showAd(Activity activity, IXLSDKCallBack callback) {
		// Defaults to true, so with a null activity or no stored preference the ad counts as
		// allowed.
		boolean isBanShow = true;
		if (activity != null) {
			SharedPreferences preferences = activity.getSharedPreferences("isShow",
					Context.MODE_PRIVATE);
			isBanShow = preferences.getBoolean("isBanShowFinish", true);
		}

		// isFastClick is called first on every call; a fast click skips everything, and the
		// callback is not called.
		if (!ClickGuard.isFastClick() && isBanShow) {
			if ((activity != null) && (activity instanceof Activity)
					&& (callback != null)) {
				// Prefers the current gameProps and falls back to the item DownloadManager cached;
				// when both are null nothing happens and the callback is not called.
				if (gameProps != null){
					DownloadManager.getInstance().pause(
							activity, gameProps, callback,
							landscape);
				}
				else {
					CrossRecommendData lastData = DownloadManager
							.getInstance().getCachedItem();
					if (lastData != null) {
						DownloadManager.getInstance().pause(
								activity, lastData, callback,
								landscape);
					}
				}
			} else {
				Log.e("Error", "Pause : param is invalid!!!");
				// Only the invalid-argument path reports back, with the error text as the
				// response.
				if (callback != null) {
					callback.onResponse("Pause : param is invalid!!!");
				}
			}
		}
	}

	@Override
	public void onPause(Context context) {
		StatsManager.getInstance().onPause(context);
	}

	/**
	 * True only after preInit, with a network, and when gameProps is null or its flag is 1;
	 * openLottery, by contrast, refuses while gameProps is null.
	 */
	@Override
	public boolean isLotteryAvailable() {
		boolean available = false;
		if (this.activity != null) {
			ConfigUtil.getInstance(appContext);
				if (NetworkChecker.isNetworkAvailable()
						&& (gameProps == null || gameProps.getFlagLotteryDraw() == 1)) {
					available = true;
				}
		}
		return available;
	}

	@Override
	public void destroy() {
	}

	/**
	 * Passes the landscape value from preInit, which stays false when preInit has not run.
	 */
	@Override
	public void init(Activity activity, IXLSDKCallBack callback) {
		if ((activity == null) || (!(activity instanceof Activity))
				|| (callback == null)) {
			Log.e("Error", "Init : param is invalid!!!");
			if (callback != null) {
				callback.onResponse("Init : param is invalid!!!");
			}
		} else {
			InitManager.getInstance().init(activity, callback,
					landscape);
		}
	}

	/**
	 * c must be non-null; only its application context is kept.
	 */
	public void setContext(Context c) {
		this.appContext = c.getApplicationContext();
	}

	/**
	 * Returns [phoneNumber, simSerial]; a null or empty number becomes "" and clears
	 * phoneNumberFound, so a null number gives ["", serial] with the flag false.
	 */
	public String[] getPhoneInfo() {
		String[] phoneInfo = new String[2];
		String phoneNumber = DensityUtil.getPhoneNumber(appContext);
		if ((phoneNumber == null) || ("".equals(phoneNumber))) {
			phoneNumber = "";
			phoneNumberFound = false;
			Log.i("BDGame", "The telephone number cannot be found.");
		} else {
			phoneNumberFound = true;
			Log.i("BDGame", "The telephone number can be found.");
		}
		String simserial = DensityUtil.getSimSerial(appContext);
		phoneInfo[0] = phoneNumber;
		phoneInfo[1] = simserial;
		return phoneInfo;
	}

	public boolean isPhoneNumberFound() {
		return this.phoneNumberFound;
	}

	/**
	 * Logs when appContext is unset but still returns null.
	 */
	public Context getAppContext() {
		if (appContext == null) {
			Log.e("Error", "getApplicationContext");
		}
		return appContext;
	}

	public CrossRecommendData getGameProps() {
		return gameProps;
	}

	public Context getContext() {
		return appContext;
	}

	/**
	 * The Context that preInit stored, null before it.
	 */
	public Context getActivity() {
		return activity;
	}

	private static class InstanceHolder {
		static PlatformImpl INSTANCE = new PlatformImpl();
	}

	private PlatformImpl() {
	}
}
