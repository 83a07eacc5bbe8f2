/*
 * Runs end-to-end tests of XLPlatform against BackendServer. init takes the server's data, and
 * with no active network still loads props. With flag 2, bdgameExit shows the recommendation
 * arrays and the back button dismisses without an answer. With flag 1, the boutique button lists
 * hot games and quit dismisses with a null answer. Other tests cover a missing featured game, a
 * second activity, and a reply with no list. Every test starts through SdkTestSupport.startGame,
 * and @After stops the server.
 */
package com.soldalin.platform.single;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.suspend.XLSuspensionView;
import com.soldalin.platform.single.util.ResourceUtil;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class XLPlatformTest {

	@After
	public void stopServer() {
		standin.BackendServer.stop();
	}

	@Test
	public void initTakesTheServersDataAndWithoutNetworkTheCache() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// A function_code of 0 in init's answer marks success.
		assertEquals(0, new JSONObject(SdkTestSupport.answer).getInt("function_code"));
		assertFalse(PlatformImpl.getInstance().getGameProps().getCommonGamesList().isEmpty());

		// After the props are cleared and the active network removed, init must still fill the
		// props without the server.
		PlatformImpl.getInstance().setGameProps(null);
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		XLPlatform.getInstance().init(activity, false, XLPlatformSettings.SDKMode.SDK_BASIC, null, r -> { });
		SdkTestSupport.waitFor(() -> PlatformImpl.getInstance().getGameProps() != null);
	}

	@Test
	public void exitDialogShowsTheRecommendationBackDismissesBoutiqueListsHotGamesConfirmAnswers() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		CrossRecommendData data = PlatformImpl.getInstance().getGameProps();
		data.setFlagPointRecommend(2);
		// The array lets the lambda write the answer, and "none" marks that no answer has come.
		final String[] answer = {"none"};
		XLPlatform.getInstance().bdgameExit(activity, r -> answer[0] = r);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = dialog.findViewById(ResourceUtil.getId(activity, "xl_dialog_title"));
		assertTrue(title.getText().toString().contains(activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
		assertEquals(View.VISIBLE, dialog.findViewById(ResourceUtil.getId(activity, "xl_game_recomend_arrays")).getVisibility());
		dialog.findViewById(ResourceUtil.getId(activity, "xlMainHeadBack")).performClick();
		assertFalse(dialog.isShowing());
		// The back button closes the dialog without calling the exit callback.
		assertEquals("none", answer[0]);

		data.setFlagPointRecommend(1);
		// Clearing hotGames makes the boutique click fetch them from the server again.
		XLSuspensionView.hotGames = null;
		XLPlatform.getInstance().bdgameExit(activity, r -> answer[0] = r);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, quit.findViewById(ResourceUtil.getId(activity, "xl_game_pointer_area_layout")).getVisibility());
		SdkTestSupport.click(quit.findViewById(ResourceUtil.getId(activity, "xl_btn_pointer_game_recommend")));
		int list = ResourceUtil.getId(activity, "xl_good_game_lv");
		SdkTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(list) != null);
		ListView games = ShadowDialog.getLatestDialog().findViewById(list);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Footer views are subtracted, so only the ten game rows are counted.
		assertEquals(10, games.getAdapter().getCount() - games.getFooterViewsCount());

		SdkTestSupport.click(quit.findViewById(ResourceUtil.getId(activity, "xl_btn_quit_game")));
		assertFalse(quit.isShowing());
		// Quitting calls the callback with null.
		assertNull(answer[0]);
	}

	@Test
	public void quitDialogWithTheFeaturedFlagButNoFeaturedGameOpens() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		CrossRecommendData data = PlatformImpl.getInstance().getGameProps();
		data.setFlagPointRecommend(1);
		// With the featured flag set but no featured game, the dialog must still open, with the
		// featured area GONE.
		data.setPointerGameData(null);
		XLPlatform.getInstance().bdgameExit(activity, r -> { });
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(View.GONE, quit.findViewById(ResourceUtil.getId(activity, "xl_game_pointer_area_layout")).getVisibility());
	}

	@Test
	public void boutiqueListOnANewScreenListsEachHotGameOnce() throws Exception {
		Activity first = SdkTestSupport.startGame();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		int list = ResourceUtil.getId(first, "xl_good_game_lv");
		// The second activity is never set as the top task. The row count must equal
		// hotGames.size() both times, so opening the list again adds no duplicate rows.
		for (Activity activity : new Activity[] {first, second}) {
			XLPlatform.getInstance().bdgameExit(activity, r -> { });
			SdkTestSupport.click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "xl_btn_pointer_game_recommend")));
			SdkTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(list) != null);
			ListView games = ShadowDialog.getLatestDialog().findViewById(list);
			assertEquals(XLSuspensionView.hotGames.size(), games.getAdapter().getCount() - games.getFooterViewsCount());
		}
	}

	@Test
	public void boutiqueListOpensWhenTheHotGamesReplyCarriesNoList() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// Port 0 picks a free port, and every path answers with a data object that holds no list.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "{\"code\":0,\"message\":\"ok\",\"data\":{}}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// SERVER_BASE_URL is swapped here and restored in finally, so later tests reach
		// BackendServer again.
		String base = XLSingleSDKSettings.SERVER_BASE_URL;
		XLSingleSDKSettings.SERVER_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			XLSuspensionView.hotGames = null;
			XLPlatform.getInstance().bdgameExit(activity, r -> { });
			SdkTestSupport.click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "xl_btn_pointer_game_recommend")));
			int list = ResourceUtil.getId(activity, "xl_good_game_lv");
			SdkTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(list) != null);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			XLSingleSDKSettings.SERVER_BASE_URL = base;
			server.stop(0);
		}
	}
}
