/*
 * Posts the recommendation request with tag 45 and itself as callback. A successful reply is
 * written to the disk cache and the current limit saved to config before the data reaches
 * PlatformImpl and InitManager through onRecommendResponse. Errors, progress and state changes are
 * ignored.
 */
package com.soldalin.platform.single.download;

import android.content.Context;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.InitManager;

/**
 * Fetches the recommendation data (tag 45), keeps it on disk for offline starts and hands it to
 * PlatformImpl and InitManager.
 */
public class RecommendManager implements RequestCallback {
	private static RecommendManager instance;
	private Context context;

	public static RecommendManager getInstance() {
		if (instance == null) {
			instance = new RecommendManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The context argument is not used; the config write later uses the one from setContext.
	 */
	public void requestRecommend(Context context) {
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend",
				45, RequestManager.getBuilder().recommend(), this);
	}

	/**
	 * Fresh and cached data both arrive here.
	 */
	public void onRecommendResponse(int tag, GoodGameResponse response, int key) {
		// The data is set on PlatformImpl before InitManager is told, so it is in place when
		// onDataReady runs.
		PlatformImpl.getInstance().setGameProps(response.getData());
		InitManager.getInstance().onDataReady();
	}

	@Override
	public void onRequestSuccess(int tag, BaseResponse response, int key) {
		// Only tag 45 with code 0 is kept; any other reply is ignored, as is any failed request.
		if (tag == 45 && response.getCode() == 0) {
			AppInstallChecker.writeCache(AppInstallChecker.dataPath, AppInstallChecker.cacheFile, response);
			ConfigUtil.getInstance(context).putString("xl_recommendgamedata_limit", AppInstallChecker.currentLimit());
			onRecommendResponse(tag, (GoodGameResponse) response, key);
		}
	}

	@Override
	public void onRequestError(int tag, int key, int errorCode, String msg) {
	}

	@Override
	public void onProgress(long cur, long total, int tag) {
	}

	@Override
	public void onRequestState(ErrorReason state, int tag) {
	}
}
