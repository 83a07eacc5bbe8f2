/*
 * UI tests for the lottery activity against BackendServer. setUp starts the server, creates a game
 * activity, clears the game props and runs XLPlatform.init, waiting until the props are loaded.
 * spin opens the lottery, waits for the prize names, seeds the server's random to fix the draw,
 * starts the spin and advances the looper 2 s until the result panel exists. openRecords opens the
 * records dialog from the wheel, and action taps a record row's button. The tests cover claiming a
 * prize with phone and code, a losing draw with paged records, and the toasts shown when the
 * lottery is off or there is no network.
 */
package com.soldalin.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.XLPlatformSettings;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.net.SdkBackend;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.ResourceUtil;
import com.soldalin.platform.single.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XLLotteryDrawActivityTest {

	private Activity game;

	@Before
	public void setUp() throws Exception {
		SdkBackend.start();
		game = Robolectric.setupActivity(Activity.class);
		// With the props null, the await below can only pass once init's own fetch has stored
		// them.
		PlatformImpl.getInstance().setGameProps(null);
		XLPlatform.getInstance().init(game, false, XLPlatformSettings.SDKMode.SDK_BASIC, null, r -> {});
		SdkBackend.await(() -> PlatformImpl.getInstance().getGameProps() != null);
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	/** Opens the lottery as the floating icon does and spins the wheel to the draw of the seed. */
	private XLLotteryDrawActivity spin(long seed) throws Exception {
		// openLottery only records an intent on the game activity, so the lottery activity is
		// built from that intent.
		PlatformImpl.getInstance().openLottery(null);
		XLLotteryDrawActivity lottery = Robolectric.buildActivity(XLLotteryDrawActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		SdkBackend.await(() -> lottery.prizeNames != null);
		// Seeded right before the click so the server's draw is repeatable: seed 0 wins the first
		// prize and seed 2 wins nothing in the tests below.
		BackendServer.random.setSeed(seed);
		lottery.startDrawButton.performClick();
		// targetAngle leaves 360 once the draw reply sets where the wheel stops.
		SdkBackend.await(() -> lottery.targetAngle != 360);
		// Advances 2 s of virtual time so the spin animation runs to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// a panel, once the records preloaded at the stop are in
		SdkBackend.await(() -> lottery.dialogLayout != null);
		return lottery;
	}

	/** Opens the lottery and its records from the wheel. */
	private XLLotteryDrawActivity openRecords() throws Exception {
		PlatformImpl.getInstance().openLottery(null);
		XLLotteryDrawActivity lottery = Robolectric.buildActivity(XLLotteryDrawActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		SdkBackend.await(() -> lottery.prizeNames != null);
		view(lottery, "xl_draw_historyrecord_tv").performClick();
		SdkBackend.await(() -> lottery.drawDialog != null && lottery.drawDialog.isShowing());
		return lottery;
	}

	/** Taps the action of a row of the records. */
	private static void action(XLLotteryDrawActivity records, int row) {
		// Child 1 of the container is the list; child 0 is the header that shows the record count.
		ListView rows = (ListView) ((ViewGroup) records.drawDialog.findViewById(
				ResourceUtil.getId(records, "xl_dialog_draw_container2"))).getChildAt(1);
		// getView builds the row afresh instead of taking a shown child, then clicks its action
		// button.
		rows.getAdapter().getView(row, null, rows).findViewById(ResourceUtil.getId(records, "xl_draw_download_btn")).performClick();
	}

	@Test
	public void aPrizeIsClaimedWithPhoneAndCode() throws Exception {
		XLLotteryDrawActivity lottery = spin(0);
		assertEquals(6, lottery.prizeNames.length);
		assertEquals("一等奖", lottery.prizeName);
		// 1080 = 720, two full turns, plus 6 × 60; six prizes give 60° per slot.
		assertEquals(6 * 60 + 720, lottery.targetAngle);
		assertEquals("手气真赞,获得一等奖", text(lottery, "xl_draw_title_main_tv"));

		EditText phone = view(lottery, "xl_dialog_et_phone");
		EditText code = view(lottery, "xl_dialog_et_verifycode");
		View submit = view(lottery, "xl_dialog_btn2");
		// Empty, 7 digits, 11 digits not starting with 1, then a valid number with no code: each
		// stops at a different check, in that order.
		for (String[] check : new String[][] {{"", "请输入正确手机号"}, {"1380000", "请输入11位手机号"},
				{"23800000000", "手机号格式不正确"}, {"13800000000", "请输入验证码"}}) {
			phone.setText(check[0]);
			submit.performClick();
			assertEquals(check[1], ShadowToast.getTextOfLatestToast());
		}
		view(lottery, "xl_dialog_btn_getverify").performClick();
		// The countdown text appears only after the code request succeeds, so by then the server
		// has stored a code for the phone.
		SdkBackend.await(() -> text(lottery, "xl_dialog_btn_getverify").equals("剩余120s"));
		// A code the server never issued must be refused before the stored code is tried.
		code.setText("000000x");
		submit.performClick();
		SdkBackend.await(() -> "验证码错误,请重新填写".equals(ShadowToast.getTextOfLatestToast()));
		code.setText(BackendServer.verifyCodes.get("13800000000"));
		submit.performClick();
		// Waits until the claimed panel shows the phone and the prize game list has rows.
		SdkBackend.await(() -> view(lottery, "xl_dialog_phone_tv_value") != null && lottery.prizeAdapter.getCount() > 0);
		assertEquals("13800000000", text(lottery, "xl_dialog_phone_tv_value"));
		assertEquals("领奖成功", text(lottery, "xl_dialog_tv_drawsuccess_tip"));

		// the prize game (tag 54) is not installed: a tap opens its download page
		ListView games = (ListView) ((ViewGroup) view(lottery, "xl_dialog_draw_container2")).getChildAt(1);
		Thread.sleep(800);
		games.performItemClick(null, 0, 0);
		assertEquals(XLStartDownloadActivity.class.getName(),
				shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());

		// the claimed prize in the records is viewed
		XLLotteryDrawActivity records = openRecords();
		action(records, 0);
		assertEquals("13800000000", text(records, "xl_dialog_phone_tv_value"));
	}

	@Test
	public void noPrizeShowsTheDrawsLeftAndTheRecordsPageAndClaim() throws Exception {
		XLLotteryDrawActivity lottery = spin(2);
		assertEquals("好遗憾,没中奖,继续加油！", text(lottery, "xl_draw_title_main_tv"));
		assertEquals("剩余抽奖次数:2", text(lottery, "xl_draw_alert_line1_tv"));
		assertEquals("下次抽奖时间\n20:00", text(lottery, "xl_draw_alert_line2_tv"));

		// Reseeded so the ten direct draws below are repeatable.
		BackendServer.random.setSeed(0);
		for (int i = 0; i < 10; i++) {
			// Ten draws are posted straight to the server with lottery id 7, bypassing the UI;
			// with the spin's draw this makes 11 records. Reading and closing the response
			// completes each request.
			HttpURLConnection draw = (HttpURLConnection) new URL(XLSingleSDKSettings.SERVER_BASE_URL
					+ "/sdkServer/lotteryDrawOnce").openConnection();
			draw.setDoOutput(true);
			draw.getOutputStream().write(RequestManager.getBuilder().drawOnce(7).getBytes());
			draw.getInputStream().close();
		}
		XLLotteryDrawActivity records = openRecords();
		ViewGroup list = records.drawDialog.findViewById(ResourceUtil.getId(records, "xl_dialog_draw_container2"));
		assertEquals("共11条记录", ((TextView) list.getChildAt(0)).getText().toString());
		PullToRefreshListView rows = (PullToRefreshListView) list.getChildAt(1);
		// The first page holds 10 rows; a scroll showing 11 of 11 items reaches the end and loads
		// the next page, so the count becomes 11.
		assertEquals(10, records.recordAdapter.getCount());
		rows.onScroll(rows, 0, 11, 11);
		SdkBackend.await(() -> records.recordAdapter.getCount() == 11);
		// Row 1's action opens that draw's result panel.
		action(records, 1);
		assertEquals("手气真赞,获得一等奖", text(records, "xl_draw_title_main_tv"));
	}

	@Test
	public void theLotteryOffOrOfflineOnlySaysSo() {
		// A fresh CrossRecommendData with nothing set: openLottery only shows a toast.
		CrossRecommendData off = new CrossRecommendData();
		PlatformImpl.getInstance().setGameProps(off);
		PlatformImpl.getInstance().openLottery(null);
		assertEquals("抽奖活动已结束", ShadowToast.getTextOfLatestToast());
		ConnectivityManager network = (ConnectivityManager) ConfigUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// The network is removed for one call and restored before the asserts, so later code still
		// sees a connection.
		shadowOf(network).setActiveNetworkInfo(null);
		PlatformImpl.getInstance().openLottery(null);
		shadowOf(network).setActiveNetworkInfo(online);
		assertEquals("无网络,请检查网络后重试", ShadowToast.getTextOfLatestToast());
		// Neither call started an activity.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity activity, String name) {
		return (T) activity.findViewById(ResourceUtil.getId(activity, name));
	}

	private static String text(Activity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}
}
