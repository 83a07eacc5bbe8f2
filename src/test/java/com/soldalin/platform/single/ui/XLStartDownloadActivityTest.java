/*
 * Robolectric tests that open XLStartDownloadActivity the way
 * ExitDialogHelper.downloadGameWithContext does for one fixed RecommendGameData item, then check
 * what the page shows and what each tap leads to. The first test follows one game through four
 * cases: a first download, a download already running, no network, and the package already
 * installed. The second test covers the high-speed button, first without and then with the speed
 * app installed. setUp builds a fresh host activity and item for each test, and tearDown stops
 * BackendServer.
 */
package com.soldalin.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.SdkBackend;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XLStartDownloadActivityTest {

	/**
	 * Loopback URL. It serves as the setUp enqueue, the item's download URL and the URI that the
	 * assertions expect on the page's DownloadManager request.
	 */
	private static final String URL = "http://127.0.0.1:18642/apk/game1.apk";
	private Activity game;
	private final RecommendGameData item = new RecommendGameData();

	@Before
	public void setUp() {
		// Host activity for the SDK calls; its shadow records the activities that
		// downloadGameWithContext starts.
		game = Robolectric.setupActivity(Activity.class);
		// Robolectric numbers the downloads from 0, the system from 1
		((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(URL)));
		// Called only for its side effect, with the instance discarded, before any page opens; the
		// tests later read stored download ids and the connectivity service through ConfigUtil.
		ConfigUtil.getInstance(game);
		item.setGameId("101");
		item.setGameName("Game 1");
		item.setGameDesc("A game");
		item.setApkName("game1.apk");
		// 1048576 bytes is 1024 × 1024, which the page shows as "1.00M".
		item.setApkSize("1048576");
		item.setGameDownloadUrl(URL);
		// Key under which the page stores its download id in ConfigUtil, and the package whose
		// install stops the page from opening.
		item.setPackageName("com.standin.g1");
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	/** A tap on the game in a list, as the exit dialog and the lottery hand it on; null when no page opens. */
	private XLStartDownloadActivity open() throws Exception {
		// Each open waits 800 ms first; the offline click waits the same time before its repeated
		// tap.
		Thread.sleep(800);
		ExitDialogHelper.downloadGameWithContext(item, false, game);
		// Null when the helper started no activity, as in the installed case.
		Intent started = shadowOf(game).getNextStartedActivity();
		// setup() runs the create, start and resume steps, so the page's views are filled before
		// the caller reads them.
		return started == null ? null : Robolectric.buildActivity(XLStartDownloadActivity.class, started).setup().get();
	}

	private static TextView view(Activity page, String name) {
		// The id is looked up by resource name, and the result is cast to TextView, so each name
		// used must be a TextView or a subclass such as a button.
		return page.findViewById(ResourceUtil.getId(page, name));
	}

	@Test
	public void theGameIsDownloadedOnceAndOpenedWhenInstalled() throws Exception {
		XLStartDownloadActivity page = open();
		assertEquals("Game 1", view(page, "txtGameName").getText().toString());
		assertEquals("A game", view(page, "txtGameContent").getText().toString());
		assertEquals("1.00M", view(page, "txtGameSize").getText().toString());
		view(page, "startAndSaveDownloadbtn").performClick();
		// The first tap stores the id of its DownloadManager request under the game's package
		// name.
		long id = ConfigUtil.getInstance(game).getLong("com.standin.g1");
		DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(URL, shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
		assertEquals("game1.apk", shadowOf(shadowOf(downloads).getRequest(id)).getDestination().getLastPathSegment());
		// A successful enqueue closes the page.
		assertTrue(page.isFinishing());

		// Marking the stored request as running makes the next tap on a new page see a download
		// already in progress.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
		page = open();
		view(page, "startAndSaveDownloadbtn").performClick();
		// The toast is posted to the main looper; idling runs it so ShadowToast can see it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在下载中,请稍候", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		ConnectivityManager network = (ConnectivityManager) ConfigUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the tap gives the network-failure toast; the network is restored
		// right after the click so later opens are unaffected.
		shadowOf(network).setActiveNetworkInfo(null);
		Thread.sleep(800);
		view(page, "startAndSaveDownloadbtn").performClick();
		shadowOf(network).setActiveNetworkInfo(online);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络连接失败,请检查网络后重试", ShadowToast.getTextOfLatestToast());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.standin.g1";
		shadowOf(game.getPackageManager()).installPackage(installed);
		// Once the package is installed the helper starts no page and shows a toast instead.
		assertNull(open());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该游戏已安装", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSpeedDownloadGoesThroughTheSpeedApp() throws Exception {
		SdkBackend.start();
		// Cleared so the wait below ends only on props from this init.
		PlatformImpl.getInstance().setGameProps(null);
		XLPlatform.getInstance().init(game, false, XLPlatformSettings.SDKMode.SDK_BASIC, null, r -> {});
		SdkBackend.await(() -> PlatformImpl.getInstance().getGameProps() != null);
		// A value of 1 turns the page into two buttons, high-speed and normal.
		item.setSupportHDown(1);
		XLStartDownloadActivity page = open();
		assertEquals("高速下载", view(page, "startAndSaveDownloadbtn").getText().toString());
		assertEquals("普通下载", view(page, "nomalDownloadbtn").getText().toString());
		view(page, "startAndSaveDownloadbtn").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		// Without the speed app installed, the high-speed tap still enqueues the game's URL, but
		// the id is stored under the speed app's package name.
		assertEquals(URL, shadowOf(shadowOf(downloads).getRequest(ConfigUtil.getInstance(game).getLong("com.duoku.gamesearch"))).getUri().toString());

		PackageInfo speedApp = new PackageInfo();
		speedApp.packageName = "com.duoku.gamesearch";
		shadowOf(game.getPackageManager()).installPackage(speedApp);
		page = open();
		view(page, "startAndSaveDownloadbtn").performClick();
		// With the speed app installed, the tap sends a broadcast to it carrying the game id, and
		// the last broadcast is that request.
		List<Intent> sent = shadowOf(page).getBroadcastIntents();
		Intent request = sent.get(sent.size() - 1);
		assertEquals("com.duoku.gamesearch.speeddownload.REQUESTRECEIVER", request.getAction());
		assertEquals("101", request.getStringExtra("gameId"));
	}
}
