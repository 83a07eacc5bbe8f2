/*
 * Reads cached recommend data off the main thread when PlatformImpl.loadGameData finds no network.
 * doInBackground uses the cache only if AppInstallChecker.currentLimit() equals the stored
 * xl_recommendgamedata_limit config value; on a mismatch it deletes the cache file and returns
 * null. onPostExecute then runs on the main thread and passes non-null data to RecommendManager
 * with show type 0, while null leads to nothing.
 */
package com.soldalin.platform.single.core;

import android.content.Context;
import android.os.AsyncTask;

import com.soldalin.platform.single.download.RecommendManager;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ConfigUtil;

class RecommendGameLoader extends AsyncTask<Void, Void, GoodGameResponse> {
   private final Context context;
   /**
    * Package-private access lets this task use the platform's logger field.
    */
   final PlatformImpl platform;
	RecommendGameLoader(PlatformImpl platform, Context context) {
	    super();
		this.platform = platform;
		this.context=context;
	}
	@Override
	protected GoodGameResponse doInBackground(
			Void... params) {
		platform.logger.debug("initRecommendGameData  doInBackground");
		GoodGameResponse data = null;
		if (!AppInstallChecker.currentLimit().equals(
				ConfigUtil.getInstance(context).getValue("xl_recommendgamedata_limit"))) {
			AppInstallChecker.clearCache(
					AppInstallChecker.dataPath,
					AppInstallChecker.cacheFile);
			return data;
		}
		data = (GoodGameResponse) AppInstallChecker
				.loadCachedObject(AppInstallChecker.dataPath,
						AppInstallChecker.cacheFile);
		return data;
	}

	@Override
	protected void onPostExecute(GoodGameResponse data) {
		platform.logger.debug("initRecommendGameData  onPostExecute") ;
		if (data != null) {
			platform.logger.debug("initRecommendGameData result != null");
			data.setShowType(0);
			RecommendManager.getInstance().onRecommendResponse(
					45, data,
					0);
		}
	}
}
