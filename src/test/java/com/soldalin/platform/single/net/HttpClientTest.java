/*
 * Tests HttpClient.post against BackendServer, which setUp starts through SdkBackend and tearDown
 * stops. The post helper sends one tagged request and pumps the main looper with SdkBackend.await
 * until the Reply's callback has run. It then asserts that the callback came on the main thread.
 * The main test chains the lottery calls: the wheel's lotteryId feeds the draw and the history,
 * the draw result feeds the claim, and the claim uses the code the server stored for the phone.
 * Two more tests cover a server error reaching onRequestError and RequestTracker.cancelAll
 * stopping delivery of a pending reply.
 */
package com.soldalin.platform.single.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.ConfirmAwardResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.net.response.LotteryDrawResponse;
import com.soldalin.platform.single.net.response.LotteryRecordResponse;
import com.soldalin.platform.single.request.RequestBuilder;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	private final RequestBuilder builder = RequestManager.getBuilder();

	/**
	 * Holds the outcome of one request, either a response or an error message, and reports through
	 * call() whether a callback has run, so SdkBackend.await can poll it.
	 */
	private static class Reply implements RequestCallback, Callable<Boolean> {
		BaseResponse response;
		String error;
		boolean done;
		boolean onMainThread;

		public void onRequestSuccess(int tag, BaseResponse r, int key) {
			response = r;
			end();
		}

		public void onRequestError(int tag, int key, int errorCode, String msg) {
			error = msg;
			end();
		}

		private void end() {
			// The callback's thread is known only here, so the check is recorded now and post()
			// asserts it later.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			// done flips only after the outcome is stored; await stops polling as soon as it reads
			// true.
			done = true;
		}

		/**
		 * Progress and state notices are ignored; only success or error ends a Reply.
		 */
		public void onProgress(long current, long total, int tag) {}

		public void onRequestState(ErrorReason reason, int tag) {}

		public Boolean call() {
			return done;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server with the SDK settings pointed at it, and tearDown stops it
		// before the next test starts.
		SdkBackend.start();
	}

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	/**
	 * The URL is SERVER_BASE_URL + "/sdkServer/" + path, e.g. "recommend" gives
	 * ".../sdkServer/recommend". If await gives up after 10 s, onMainThread is still false, so the
	 * assert fails the test instead of returning an empty reply.
	 */
	private Reply post(String path, int tag, String body) throws Exception {
		Reply reply = new Reply();
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/" + path, tag, body, reply);
		SdkBackend.await(reply);
		assertTrue(reply.onMainThread);
		return reply;
	}

	@Test
	public void eachTagGetsItsParsedReplyOnTheMainThread() throws Exception {
		// The cast relies on tag 45 yielding a GoodGameResponse; the second game in the list is
		// expected to have id "102".
		GoodGameResponse all = (GoodGameResponse) post("recommend", 45, builder.recommend()).response;
		assertEquals(1, all.getData().getFlagLotteryDraw());
		assertEquals("102", all.getData().getExtraData().getCommonGamesList().get(1).getId());
		// Same endpoint under tag 46, with the body built from {1, 2, 10}; this reply carries
		// exactly one game.
		GoodGameResponse hot = (GoodGameResponse) post("recommend", 46, builder.buildParams(new int[] {1, 2, 10})).response;
		assertEquals(1, hot.getData().getCommonGamesList().size());

		LotteryDrawResponse wheel = (LotteryDrawResponse) post("lotteryInitChosenItems", 51, builder.initChosenItems()).response;
		assertEquals(6, wheel.getPrizes().size());
		// The wheel's lotteryId is reused for the draw and the history, so all three calls act on
		// one lottery.
		LotteryDrawResponse draw = (LotteryDrawResponse) post("lotteryDrawOnce", 52, builder.drawOnce(wheel.getLotteryId())).response;
		LotteryRecordResponse records = (LotteryRecordResponse) post("lotteryHistory", 53,
				builder.lotteryHistory(0, 10, wheel.getLotteryId())).response;
		// The first history entry must be the draw just made: its title equals the draw result's
		// tag.
		assertEquals(draw.getDrawResult().getTag(), records.getHistory().get(0).getTitle());

		// Code 0 marks success; the server keeps the code it issued per phone in verifyCodes,
		// which is read back to build the claim.
		assertEquals(0, post("lotterySendVerifycode", 50, builder.sendVerifyCode("13800000000")).response.getCode());
		String code = BackendServer.verifyCodes.get("13800000000");
		ConfirmAwardResponse award = (ConfirmAwardResponse) post("lotteryConfirmaward", 48,
				builder.confirmAward("13800000000", draw.getDrawResult().getContent(), code)).response;
		assertEquals("13800000000", award.getExtra().getCode());

		GoodGameResponse prizes = (GoodGameResponse) post("lotteryRecommend", 54, builder.recommend()).response;
		assertEquals("201", prizes.getData().getPointerGameData().get(0).getGameId());
	}

	@Test
	public void aWrongCodeReachesTheErrorCallback() throws Exception {
		// "000000x" was never issued, so the reply goes to onRequestError with the server's
		// message and response stays null.
		Reply reply = post("lotteryConfirmaward", 48, builder.confirmAward("13800000000", "award-1", "000000x"));
		assertNull(reply.response);
		assertTrue(reply.error.contains("验证码错"));
	}

	@Test
	public void cancelAllDropsPendingRequests() throws Exception {
		Reply reply = new Reply();
		// Posted directly rather than through post(), which would block until the reply arrived.
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 45, builder.recommend(), reply);
		// Cancel right after enqueueing; the 500 ms sleep and the looper idle give any reply that
		// was not dropped time to land and set done.
		RequestTracker.cancelAll();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(reply.done);
	}
}
