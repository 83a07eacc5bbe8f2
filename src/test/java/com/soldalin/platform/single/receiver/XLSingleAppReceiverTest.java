package com.soldalin.platform.single.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.net.SdkBackend;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XLSingleAppReceiverTest {

	private static final String URL = "http://127.0.0.1:18642/apk/game1.apk";

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void anInstallOfAGameTheSdkDownloadedReachesTheServer() throws Exception {
		// Forgotten first, so SdkBackend.start sets ConfigUtil up with this test's application.
		MyPushMessageReceiverTest.forget(ConfigUtil.class, null, "instance");
		SdkBackend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric numbers the downloads from 0, the system from 1
		((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(URL)));
		AppInstallChecker.startDownload(app, "game1.apk", "Game 1", URL, "com.standin.g1");
		// the game is not running: a process that the broadcast started, with nothing opened yet
		MyPushMessageReceiverTest.forget(PlatformImpl.class, PlatformImpl.getInstance(), "appContext");
		MyPushMessageReceiverTest.forget(ConfigUtil.class, null, "instance");
		// With the URL cleared as well, the stat can reach the server only if the receiver sets
		// things up again itself.
		XLSingleSDKSettings.SERVER_BASE_URL = null;
		// Robolectric registers the manifest's receivers with their actions only (no data scheme),
		// so the system's delivery of the broadcast with its package is done here
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.g1"));
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			if (receiver.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
				receiver.broadcastReceiver.onReceive(app, added);
			}
		}
		SdkBackend.await(() -> !BackendServer.stats.isEmpty());
		// An install of a game the SDK downloaded is reported as "install_num".
		assertEquals("install_num", BackendServer.stats.get(0).getString("action"));
	}
}
