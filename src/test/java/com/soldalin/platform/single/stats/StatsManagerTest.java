/*
 * Checks that StatsManager.sendRecommend posts a stat that BackendServer records with its action
 * and count. It also checks that onEvent, onResume and onPause each add an entry to the stats
 * SDK's event log with the expected key and arguments.
 */
package com.soldalin.platform.single.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.duoku.game.DKGameSDK;
import com.soldalin.platform.single.net.SdkBackend;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void statsReachTheServerAndTheStatsSdk() throws Exception {
		SdkBackend.start();
		// onResume and onPause entries are expected to carry this key.
		XLSingleSDKSettings.SDK_APPKEY = "key";
		StatsManager.getInstance().sendRecommend("exit_pv", "10001", "", 2);
		SdkBackend.await(() -> !BackendServer.stats.isEmpty());
		JSONObject kept = BackendServer.stats.get(0);
		assertEquals("exit_pv", kept.getString("action"));
		assertEquals(2, kept.getInt("count"));

		Context context = RuntimeEnvironment.getApplication();
		// Cleared so the checks below see only this test's three calls.
		DKGameSDK.events.clear();
		StatsManager.getInstance().onEvent(context, "10006", "10001");
		StatsManager.getInstance().onResume(context);
		StatsManager.getInstance().onPause(context);
		// The onEvent entry is matched with a different key from SDK_APPKEY, unlike the onResume
		// and onPause entries, and ends in a count of 1.
		assertTrue(DKGameSDK.events.contains("onEvent:YOUR_DUOKU_APP_KEY:10006:10001:1"));
		assertTrue(DKGameSDK.events.contains("onResume:key"));
		assertTrue(DKGameSDK.events.contains("onPause:key"));
	}
}
