/*
 * Sends ServerClient requests to BackendServer and checks what each ResponseListener is told.
 * Known packages return app urls, a report returns a success with no data, an unknown package
 * returns error code 1 "unknown package", and after the server stops the result is error code -1.
 * Replies reach the listeners through the main looper, so Await.until keeps running it until every
 * listener has a result.
 */
package com.baidu.platform.gameplus.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.platform.gameplus.Await;
import com.baidu.platform.gameplus.app.GamePlusAPI;
import com.baidu.platform.gameplus.entity.AppInfo;
import com.baidu.platform.gameplus.entity.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {

	/** Keeps what the listener was told: the reply's app urls, or the error. */
	static class Reply implements ResponseListener {
		String result;

		public void onError(int requestType, int requestId, int error, String errorMsg) {
			// Produces, for example, "error 101 1 unknown package": the request type, the error
			// code, then the message.
			result = "error " + requestType + " " + error + " " + errorMsg;
		}

		public void onSuccess(BaseResponse response) {
			result = "ok";
			// Each data element is cast to AppInfo, and an empty data list leaves just "ok".
			for (Object app : response.getData()) {
				result += " " + ((AppInfo) app).getUrl();
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		GamePlusAPI.init(RuntimeEnvironment.getApplication());
		BackendServer.start(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void requestsReachTheServer() throws Exception {
		ServerClient client = ServerClient.getInstance();
		Reply ad = new Reply(), ads = new Reply(), report = new Reply(), unknown = new Reply();
		client.requestGameAd("com.standin.game", "banner", ad);
		client.requestGameAds(Arrays.asList("com.standin.game2", "com.standin.game"), ads);
		client.reportGameAd("com.standin.game2", "2", report);
		client.requestGameAd("com.unknown", "banner", unknown);
		// All four requests are in flight at once before the single wait.
		Await.until(() -> ad.result != null && ads.result != null && report.result != null && unknown.result != null);

		String base = "http://127.0.0.1:18642/apk/";
		assertEquals("ok " + base + "game1.apk", ad.result);
		// The expected order is game1 then game2, although the request named game2 first.
		assertEquals("ok " + base + "game1.apk " + base + "game2.apk", ads.result);
		assertEquals("ok", report.result);
		assertEquals("error 101 1 unknown package", unknown.result);

		// The server is stopped in the middle of the test, and tearDown calls stop again.
		BackendServer.stop();
		Reply down = new Reply();
		client.requestGameAd("com.standin.game", "banner", down);
		Await.until(() -> down.result != null);
		// Only the prefix is checked, because the message text comes from the failed connection.
		assertTrue(down.result.startsWith("error 101 -1 "));
	}
}
