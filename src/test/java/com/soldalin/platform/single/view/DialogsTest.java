/*
 * Robolectric tests for InsertBannerDialog and NoticeDialog on a game started through
 * SdkTestSupport. They check paging and page clicks, links and icons that dismiss the dialog and
 * start an activity, and close buttons. They also check that an image cached for another game is
 * not used, and that a notice with a blank title shows nothing and clears two flags. After each
 * test the SuspendViewManager and BackendServer are stopped.
 */
package com.soldalin.platform.single.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.soldalin.platform.single.SdkTestSupport;
import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.DetailData;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.suspend.SuspendViewManager;
import com.soldalin.platform.single.ui.XLStartDownloadActivity;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@After
	public void stopServer() {
		SuspendViewManager.getInstance().stop();
		standin.BackendServer.stop();
	}

	/**
	 * Returns the class name for an explicit intent and the data URL otherwise. If nothing was
	 * started, the null intent makes this throw.
	 */
	private static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void insertBannerShowsTheExtraDataPagesThroughThemAndCloses() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		Thread.sleep(800);
		PlatformImpl.getInstance().showAd(activity, r -> { });
		// showAd leaves the dialog it shows in this static field.
		InsertBannerDialog dialog = ExitDialogHelper.insertBannerDialog;
		assertTrue(dialog.isShowing());
		// One pager page for each common game in the props' extra data.
		assertEquals(PlatformImpl.getInstance().getGameProps().getExtraData().getCommonGamesList().size(),
				dialog.viewPager.getAdapter().getCount());
		// The pager moves on by itself; the test waits until it reaches the second page before
		// clicking the child at that index.
		SdkTestSupport.waitFor(() -> dialog.viewPager.getCurrentItem() == 1);
		dialog.viewPager.getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		// A page click closes the dialog and opens the download page.
		assertEquals(XLStartDownloadActivity.class.getName(), nextStarted(activity));

		// The same 800 ms pause comes before the second showAd.
		Thread.sleep(800);
		PlatformImpl.getInstance().showAd(activity, r -> { });
		assertTrue(ExitDialogHelper.insertBannerDialog.isShowing());
		ExitDialogHelper.insertBannerDialog.findViewById(ResourceUtil.getId(activity, "iv_banner_insert_close")).performClick();
		assertFalse(ExitDialogHelper.insertBannerDialog.isShowing());
	}

	@Test
	public void noticeOpensItsLinkDownloadsItsGameAndCloses() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		// bdgameInit shows the notice dialog as the latest dialog.
		XLPlatform.getInstance().bdgameInit(activity, r -> { });
		NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(ResourceUtil.getId(activity, "tv_notice_des")).performClick();
		assertFalse(dialog.isShowing());
		// The notice text opens a data URL, the game's APK link, rather than a named activity.
		assertTrue(nextStarted(activity).endsWith("/apk/game1.apk"));

		DetailData notice = PlatformImpl.getInstance().getGameProps().getNoticeGameData();
		// New dialogs are built directly from the props' notice data to test the icon and the
		// close button.
		dialog = new NoticeDialog(activity, notice, false);
		SdkTestSupport.click(dialog.findViewById(ResourceUtil.getId(activity, "iv_notice_icon")));
		assertFalse(dialog.isShowing());
		assertEquals(XLStartDownloadActivity.class.getName(), nextStarted(activity));

		dialog = new NoticeDialog(activity, notice, false);
		dialog.findViewById(ResourceUtil.getId(activity, "iv_notice_close")).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPageImageCachedForAnotherGameIsNotShown() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		List<GameItem> pages = PlatformImpl.getInstance().getGameProps().getExtraData().getCommonGamesList();
		InsertBannerDialog dialog = new InsertBannerDialog(activity, pages, false);
		GameItem first = pages.get(0);
		// The bitmap is cached under the first page's image URL with AppInstallChecker.itemType.
		AppInstallChecker.saveBitmap(AppInstallChecker.itemType, first.getImageUrl(),
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// Even so, the loader for that item at position 1 returns null, so the cached image is not
		// shown.
		assertNull(new AdImageLoadTask(dialog, first, 1, new ImageView(activity)).loadBitmap());
		// Closes the dialog so no window is left for later tests.
		dialog.closeInsertView();
	}

	@Test
	public void aNoticeWithoutTextLeavesTheBannersFree() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		DetailData notice = PlatformImpl.getInstance().getGameProps().getNoticeGameData();
		// A title that is only a space counts as no text.
		notice.setTitle(" ");
		NoticeDialog dialog = new NoticeDialog(activity, notice, false);
		assertFalse(dialog.isShowing());
		SharedPreferences flags = activity.getSharedPreferences("isShow", 0);
		// Both reads default to true, so false means the dialog wrote false to both flags.
		assertFalse(flags.getBoolean("isView", true));
		assertFalse(flags.getBoolean("isInsertView", true));
	}
}
