package com.soldalin.platform.single.download;

import android.app.Activity;
import android.app.Application;

import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.view.InsertBannerDialog;

/**
 * Sets up the download SDK and shows the insert banner ("pause" ad) of the recommendation data.
 */
public class DownloadManager {
	private static DownloadManager instance;

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void initSdk(Application application) {
		// GamePlusAPI keeps only the application context.
		GamePlusAPI.init(application);
	}

	/**
	 * The recommendation data last written to the disk cache, or null.
	 */
	public CrossRecommendData getCachedItem() {
		GoodGameResponse cached = (GoodGameResponse) AppInstallChecker.loadCachedObject(
				AppInstallChecker.dataPath, AppInstallChecker.cacheFile);
		// A null load gives null.
		return cached == null ? null : cached.getData();
	}

	/**
	 * Shows the games of the data's extraData in the insert banner, then answers the callback.
	 */
	public void pause(Activity activity, CrossRecommendData data, IXLSDKCallBack callback,
			boolean landscape) {
		// The dialog is only built and stored here. The callback answers 0 at once.
		ExitDialogHelper.insertBannerDialog = new InsertBannerDialog(activity,
				data.getExtraData().getCommonGamesList(), landscape);
		callback.onResponse("{\"function_code\":0}");
	}
}
