/*
 * Reacts to package-installed broadcasts by looking up a long stored in ConfigUtil under the new
 * package's name, and reports an install_num event when it is non-zero. The report goes through
 * StatsManager when the platform has an app context, and through AppInstallChecker otherwise.
 */
package com.soldalin.platform.single.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.Logger;

public class XLSingleAppReceiver extends BroadcastReceiver {

	/**
	 * The data string has the form package:<name>, so 8 characters are skipped; for example,
	 * package:com.example.game yields com.example.game.
	 */
	private final static int PACKAGE_NAME_START_INDEX = "package:".length();

	private static Logger logger = Logger.getLogger(XLSingleAppReceiver.class.getSimpleName());

	@Override
	public void onReceive(Context context, Intent intent) {

		if (null == intent) {
			logger.debug("onReceive intent == null");
		} else {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String data = intent.getDataString();
				logger.debug("onReceive ACTION_PACKAGE_ADDED");
				if (data != null && data.length() > PACKAGE_NAME_START_INDEX) {
					String packageName = data.substring(PACKAGE_NAME_START_INDEX);
					ConfigUtil config = ConfigUtil.getInstance(context);
					long downloadId = config.getLong(packageName);
					// Only a non-zero stored value triggers a report; zero is treated as no record
					// for this package.
					if (downloadId != 0) {
						logger.debug("onReceive  downloadId != 0");
						if (PlatformImpl.getInstance().getAppContext() != null) {
							StatsManager.getInstance().sendRecommend("install_num", "", "", 1);
						} else {
							logger.debug("onReceive  appcontext == null");
							AppInstallChecker.reportInstall("install_num");
						}
					}
				} else {
					logger.debug("onReceive  data <= PACKAGE_NAME_START_INDEX");
				}
			}
		}
	}

}
