/*
 * Tests the floating icon (SuspensionWindow), its popup and list views, the banner
 * (BannerSuspensionView) and the polling in SuspendViewManager, using synthetic touch events under
 * Robolectric. The icon and banner singletons hold an activity, so @Before destroys whatever they
 * hold and each test's getInstance binds them to its own activity. @After stops the manager's
 * polling and the server. showIcon runs bdgameInit and waits until game props exist and the icon's
 * container is attached. The tests read package-private fields to assert positions, visibility,
 * dismissal and adapter counts.
 */
package com.soldalin.platform.single.suspend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.soldalin.platform.single.SdkTestSupport;
import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.ad.AdItem;
import com.soldalin.platform.single.ui.XLStartDownloadActivity;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SuspensionTest {

	/** The icon and the banner are singletons that outlive a test: each test starts with their activities destroyed, so its own calls build new ones. */
	@Before
	public void destroyHeldActivities() {
		// Any activity serves as the argument; whatever activity each singleton then holds is
		// destroyed if it is still alive.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		for (Object held : new Object[] {SuspensionWindow.getInstance(any).activity, BannerSuspensionView.getInstance(any).context}) {
			// Skips an activity that is already destroyed, so callActivityOnDestroy runs at most
			// once per activity.
			if (!((Activity) held).isDestroyed()) {
				((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy((Activity) held);
			}
		}
	}

	@After
	public void stopServer() {
		// Stops the singleton manager's polling so it cannot act during the next test.
		SuspendViewManager.getInstance().stop();
		standin.BackendServer.stop();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// One pointer, metaState 0, with down time and event time both set to now.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** bdgameInit as the game calls it; with the data there the icon shows at once. */
	private static SuspensionWindow showIcon(Activity activity) throws Exception {
		XLPlatform.getInstance().bdgameInit(activity, r -> { });
		SuspensionWindow window = SuspensionWindow.getInstance(activity);
		// bdgameInit loads data asynchronously, so this waits for both the props and the attached
		// icon before checking visibility.
		SdkTestSupport.waitFor(() -> PlatformImpl.getInstance().getGameProps() != null
				&& window.container.isAttachedToWindow());
		assertEquals(View.VISIBLE, window.container.getVisibility());
		return window;
	}

	/** A fix banner's ad, shown at once. */
	private static AdItem fixAd() throws Exception {
		AdItem item = new AdItem();
		// Private fields are set by reflection: gameId "101", apkName "game1.apk", apkSize "10".
		for (String[] f : new String[][] {{"gameId", "101"}, {"apkName", "game1.apk"}, {"apkSize", "10"}}) {
			Field field = AdItem.class.getDeclaredField(f[0]);
			field.setAccessible(true);
			field.set(item, f[1]);
		}
		Field adType = AdItem.class.getDeclaredField("adType");
		adType.setAccessible(true);
		adType.setInt(item, 1);
		return item;
	}

	@Test
	public void iconShowsWhenTheDataArrivesSnapsToTheNearerEdgeAndOpensThePopup() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// Clearing the props makes loadGameData fetch them again, so the icon appears only once
		// the data arrives.
		PlatformImpl.getInstance().setGameProps(null);
		PlatformImpl.getInstance().loadGameData(activity);
		SuspensionWindow window = showIcon(activity);
		int width = window.display.getWidth();
		// Drag from x 10 to a release at width - 50, which lies in the right half: the icon snaps
		// to the right edge, so layoutParams.x equals the display width (width 480 gives x 480)
		// and alignedLeft is false.
		touch(window.container, MotionEvent.ACTION_DOWN, 10, 100);
		touch(window.container, MotionEvent.ACTION_MOVE, width - 60, 140);
		touch(window.container, MotionEvent.ACTION_UP, width - 50, 140);
		assertEquals(width, window.layoutParams.x);
		assertFalse(window.alignedLeft);

		// A down and up at one point with no move counts as a tap and opens the popup.
		touch(window.container, MotionEvent.ACTION_DOWN, 20, 20);
		touch(window.container, MotionEvent.ACTION_UP, 20, 20);
		assertTrue(window.popup.isShowing());
	}

	@Test
	public void style1HotListComesFromTheServerAndARowOpensTheDownloadPage() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// Clearing the static cache makes the hot button fetch its list from the server.
		XLSuspensionView.hotGames = null;
		// Show type 1 selects the view with separate hot and new game lists.
		PlatformImpl.getInstance().getGameProps().setSuspendShowType(1);
		SuspensionWindow window = showIcon(activity);
		touch(window.container, MotionEvent.ACTION_DOWN, 20, 20);
		touch(window.container, MotionEvent.ACTION_UP, 20, 20);
		XLSuspensionView view = window.suspensionView;
		view.findViewById(ResourceUtil.getId(activity, "xl_suspension_good_bt")).performClick();
		SdkTestSupport.waitFor(() -> view.hotAdapter != null);
		ListView hot = view.hotGameList;
		assertEquals(View.VISIBLE, hot.getVisibility());
		// Footers are subtracted so that only game rows count; the server's hot list yields ten.
		assertEquals(10, hot.getAdapter().getCount() - hot.getFooterViewsCount());

		Thread.sleep(800);
		hot.performItemClick(null, 0, 0);
		// A row click dismisses the popup, leaving the field null, and starts the download page.
		assertNull(window.popup);
		assertEquals(XLStartDownloadActivity.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fixBannerShowsItsCloseHidesItAndItsAdOpensTheDownloadPage() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		SuspendViewManager.getInstance().showBanner(activity, fixAd(), false);
		BannerSuspensionView banner = BannerSuspensionView.getInstance(activity);
		assertEquals(View.VISIBLE, banner.fixView.getVisibility());
		// Close acts on ACTION_DOWN, but the banner hides later, so the test waits for GONE.
		touch(banner.fixView.findViewById(ResourceUtil.getId(activity, "iv_banner_fix_close")), MotionEvent.ACTION_DOWN, 1, 1);
		SdkTestSupport.waitFor(() -> banner.fixView.getVisibility() == View.GONE);

		SdkTestSupport.click(banner.fixView.findViewById(ResourceUtil.getId(activity, "rl_banner_fix_download")));
		assertEquals(XLStartDownloadActivity.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theIconPollRunsAgainAfterStop() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// A fresh manager instead of the singleton, so stop and restart act on one instance;
		// finally stops it so its poll does not outlive the test.
		SuspendViewManager manager = new SuspendViewManager();
		manager.showSuspension(activity, PlatformImpl.getInstance().getGameProps());
		manager.stop();
		manager.showSuspension(activity, PlatformImpl.getInstance().getGameProps());
		SuspensionWindow window = SuspensionWindow.getInstance(activity);
		// The container is hidden by hand; only a poll running again after stop can make it
		// visible, otherwise waitFor fails.
		window.container.setVisibility(View.GONE);
		try {
			SdkTestSupport.waitFor(() -> window.container.getVisibility() == View.VISIBLE);
		} finally {
			manager.stop();
		}
	}

	@Test
	public void aBannerCallWithoutAnAdLeavesTheBannerPollRunning() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		SuspendViewManager manager = new SuspendViewManager();
		// A null ad first, then a real ad 100 ms later; the close must still hide the banner,
		// which shows that the null call left the banner poll running.
		manager.showBanner(activity, null, false);
		Thread.sleep(100);
		manager.showBanner(activity, fixAd(), false);
		BannerSuspensionView banner = BannerSuspensionView.getInstance(activity);
		try {
			touch(banner.fixView.findViewById(ResourceUtil.getId(activity, "iv_banner_fix_close")), MotionEvent.ACTION_DOWN, 1, 1);
			SdkTestSupport.waitFor(() -> banner.fixView.getVisibility() == View.GONE);
		} finally {
			manager.stop();
		}
	}

	@Test
	public void aNewActivityGetsItsOwnIconAndBannerOnceTheOldOneIsDestroyed() throws Exception {
		// destroyHeldActivities has destroyed the activities that both hold
		Activity activity = SdkTestSupport.startGame();
		// Both singletons must hold the new activity, since the ones they held were destroyed in
		// @Before.
		assertSame(activity, showIcon(activity).activity);
		assertSame(activity, BannerSuspensionView.getInstance(activity).context);
	}

	@Test
	public void aRecommendationWithoutGamesShowsEmptyListsInBothStyles() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		CrossRecommendData data = PlatformImpl.getInstance().getGameProps();
		// With a null game list, both show types must present empty lists rather than fail.
		data.setCommonGamesList(null);
		SuspensionWindow window = SuspensionWindow.getInstance(activity);
		data.setSuspendShowType(0);
		window.show(data);
		ViewPager pager = (ViewPager) window.suspensionView.findViewById(ResourceUtil.getId(activity, "xl_suspension_vp"));
		// In style 0 the pager's adapter is set asynchronously, so the test waits for it before
		// counting.
		SdkTestSupport.waitFor(() -> pager.getAdapter() != null);
		assertEquals(0, pager.getAdapter().getCount());
		data.setSuspendShowType(1);
		window.show(data);
		assertEquals(0, window.suspensionView.newGameList.getAdapter().getCount()
				- window.suspensionView.newGameList.getFooterViewsCount());
	}

	@Test
	public void aFailedHotListRequestHidesItsProgress() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		XLSuspensionView.hotGames = null;
		PlatformImpl.getInstance().getGameProps().setSuspendShowType(1);
		SuspensionWindow window = showIcon(activity);
		// Stopped only after the icon shows, so only the hot-list request fails.
		standin.BackendServer.stop();
		XLSuspensionView view = window.suspensionView;
		view.findViewById(ResourceUtil.getId(activity, "xl_suspension_good_bt")).performClick();
		// The progress shows at once on click and must be hidden again once the request fails.
		assertEquals(View.VISIBLE, view.progressLayout.getVisibility());
		SdkTestSupport.waitFor(() -> view.progressLayout.getVisibility() == View.GONE);
	}

	@Test
	public void thePopupWindowTakesTheFlagsChosenBeforeItShows() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Flags are chosen before showAtLocation and must appear in the shown window's layout
		// params.
		SuspensionPopup popup = new SuspensionPopup(activity, new View(activity));
		popup.setTouchModal(false);
		popup.setLayoutNoLimits();
		popup.showAtLocation(activity.getWindow().getDecorView(), SuspensionPopup.ALIGN_START, 0, 0);
		int flags = ((WindowManager.LayoutParams) popup.container.getLayoutParams()).flags;
		popup.dismiss();
		// Masked by three flags: not-touch-modal and no-limits must be set and
		// ignore-cheek-presses must be clear; if the last were set, the masked value would differ.
		assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES));
	}
}
