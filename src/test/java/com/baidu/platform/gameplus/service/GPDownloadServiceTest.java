/*
 * Drives GPDownloadService through the DownloadInterface built from its onBind binder. Listener
 * callbacks are recorded as "event name" strings in one shared list. Files come from
 * BackendServer, and connectivity is faked by setting shadow NetworkInfo for Wi-Fi and mobile and
 * then broadcasting CONNECTIVITY_ACTION. The tests cover a successful download, a missing file, a
 * repeat of a finished file, and queued tasks: installType 0 waits for Wi-Fi, while 1 also runs on
 * mobile.
 */
package com.baidu.platform.gameplus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.platform.gameplus.Await;
import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.download.GPDownloadItemInput;
import com.baidu.platform.gameplus.mode.AidlListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GPDownloadServiceTest {

	private Context context;
	private DownloadInterface download;
	/**
	 * Every enqueue in a test appends to this one list, and the assertions read it only after
	 * Await.until has run the main looper.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		GamePlusAPI.init(context);
		BackendServer.start(context);
		GPDownloadService service = Robolectric.buildService(GPDownloadService.class).create().get();
		// asInterface wraps the binder that onBind returns, so calls reach the service in-process
		// without bindService.
		download = DownloadInterfaceStub.asInterface(service.onBind(new Intent(context, GPDownloadService.class)));
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void downloadsFromTheServerAndReportsFailure() throws Exception {
		network(true, false);
		GPDownloadItemInput game = item("game", "game1.apk", 0);
		enqueue(game, item("missing", "none.apk", 0));
		// Five events are expected: start, progress and complete for game, and start and failure
		// for missing. Where the failure falls among them is not fixed, so it is removed first and
		// the order of the other four is checked.
		Await.until(() -> events.size() == 5);
		assertTrue(events.remove("failure missing"));
		assertEquals(Arrays.asList("start game", "start missing", "progress game", "complete game"), events);
		// A non-null package info shows that the downloaded bytes form a readable APK.
		assertNotNull(context.getPackageManager().getPackageArchiveInfo(game.getFilePath(), 0));
		// Again: the file is whole, the server answers the resume with 416, and that completes it.
		enqueue(game);
		// The repeat adds exactly two events, found at indices 4 and 5 after the four kept from
		// the first run.
		Await.until(() -> events.size() == 6);
		assertEquals(Arrays.asList("start game", "complete game"), events.subList(4, 6));
	}

	@Test
	public void networkChangesStartQueuedTasks() throws Exception {
		// With no network at all, both tasks still report start.
		network(false, false);
		enqueue(item("wifiOnly", "game1.apk", 0), item("mobile", "game2.apk", 1));
		Await.until(() -> events.size() == 2);
		// Waits long enough for a download that should not have run to report before the
		// assertion.
		settle();
		assertEquals(Arrays.asList("start wifiOnly", "start mobile"), events);

		network(false, true);
		Await.until(() -> events.contains("complete mobile"));
		settle();
		// The installType 0 item must not complete while only mobile is up.
		assertFalse(events.contains("complete wifiOnly"));

		network(true, false);
		Await.until(() -> events.contains("complete wifiOnly"));
	}

	/** Gives a download that was wrongly started the time to report. */
	private static void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void enqueue(GPDownloadItemInput... items) throws Exception {
		download.enqueue(Arrays.asList(items), new AidlListener(new DownloadListenerStub() {
			public void onStart(GPDownloadItemInput item) {
				events.add("start " + item.getName());
			}

			public void onProgress(GPDownloadItemInput item) {
				events.add("progress " + item.getName());
			}

			public void onComplete(GPDownloadItemInput item) {
				events.add("complete " + item.getName());
			}

			public void onFailure(GPDownloadItemInput item) {
				events.add("failure " + item.getName());
			}
		}));
	}

	/**
	 * Each item gets its own file in getFilesDir, named after the item.
	 */
	private GPDownloadItemInput item(String name, String apk, int installType) {
		GPDownloadItemInput item = new GPDownloadItemInput();
		item.setName(name);
		item.setUrl("http://127.0.0.1:18642/apk/" + apk);
		item.setFilePath(new File(context.getFilesDir(), name + ".apk").getPath());
		item.setInstallType(installType);
		return item;
	}

	private void network(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
		// The broadcast lets the service react to the changed network state.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static NetworkInfo info(int type, boolean connected) {
		// The arguments are the detailed state, the network type, subtype 0, available true, and
		// connected as given.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}
}
