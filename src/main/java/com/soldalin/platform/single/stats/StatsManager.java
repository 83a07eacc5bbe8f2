/*
 * Wraps the DKGameSDK statistics calls and the SDK's recommend reporting behind a lazily created
 * singleton. init passes the application context, channel and version name to the SDK and switches
 * it on, doing each step under both XLSingleSDKSettings.SDK_APPKEY and the literal key string,
 * then logs event 10001. onPause and onResume likewise notify both keys. sendRecommend builds a
 * recommend payload and posts it to the server, and StatsCallback only logs the outcome.
 */
package com.soldalin.platform.single.stats;

import android.content.Context;

import com.duoku.game.DKGameSDK;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.Logger;

public class StatsManager {

	private Logger logger = Logger.getLogger(StatsManager.class.getSimpleName());
	
	private static StatsManager instance = null;

	private StatsManager() {}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized StatsManager getInstance() {

		if (instance == null) {
			instance = new StatsManager();
		}

		return instance;
	}

	public void init(Context context) {

		DKGameSDK.init(context.getApplicationContext(), XLSingleSDKSettings.SDK_APPKEY);
		DKGameSDK.init(context.getApplicationContext(), "YOUR_DUOKU_APP_KEY");

		DKGameSDK.setAppChannel(context.getApplicationContext(), XLSingleSDKSettings.SDK_APPID, true,
				XLSingleSDKSettings.SDK_APPKEY);

		DKGameSDK.setAppChannel(context.getApplicationContext(), XLSingleSDKSettings.SDK_APPID, true,
				"YOUR_DUOKU_APP_KEY");
		
		DKGameSDK.setAppVersionName("1.4.3", XLSingleSDKSettings.SDK_APPKEY);
		DKGameSDK.setAppVersionName("1.4.3", "YOUR_DUOKU_APP_KEY");
		
		DKGameSDK.setOn(context.getApplicationContext(), XLSingleSDKSettings.SDK_APPKEY);
		DKGameSDK.setOn(context.getApplicationContext(), "YOUR_DUOKU_APP_KEY");

		DKGameSDK.onEvent(context, "10001", "SDK Initialized.", "YOUR_DUOKU_APP_KEY");
	}

	/**
	 * Events counted here, each with a count of 1, go only under the literal key, not under
	 * SDK_APPKEY.
	 */
	public void onEvent(Context context, String key,String label){
		DKGameSDK.onEvent(context, key, label, 1, "YOUR_DUOKU_APP_KEY");
	}
	

	public void sendRecommend(String action, String source, String mimeType, int count) {
		
		String jsonPostData = RequestManager.getBuilder().buildRecommend(action, source, mimeType, count);
		logger.verbose(action+":"+count+"\r\n");
		// Request tag 101 is the same tag the push receiver uses for its recommend post.
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 101, jsonPostData, new StatsCallback());
	}
	
	public void onPause(Context context) {
		DKGameSDK.onPause(context, "YOUR_DUOKU_APP_KEY");
		DKGameSDK.onPause(context, XLSingleSDKSettings.SDK_APPKEY);
	}

	public void onResume(Context context) {

		DKGameSDK.onResume(context, "YOUR_DUOKU_APP_KEY");
		DKGameSDK.onResume(context, XLSingleSDKSettings.SDK_APPKEY);
	}

	/**
	 * Only logs: success prints the response and an error prints its message, while progress and
	 * state changes are ignored.
	 */
	private class StatsCallback implements RequestCallback {
		
		@Override
		public void onRequestSuccess(int tag, BaseResponse response, int key) {
			Logger.getLogger(getClass().getName()).info("responseData = " + response.toString());
		}

		@Override
		public void onProgress(long current, long total, int tag) {
			// nothing to do
		}

		@Override
		public void onRequestError(int tag, int key, int errorCode, String errorMessage) {
			Logger.getLogger(getClass().getName()).info(errorMessage);
		}
		@Override
		public void onRequestState(ErrorReason status, int tag) {
			// nothing to do
		}
	}
}
