package com.soldalin.platform.single.view;

import static org.junit.Assert.*;

import android.app.Activity;

import com.soldalin.platform.single.SdkTestSupport;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.DetailData;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@After
	public void stopServer() {
		standin.BackendServer.stop();
	}

	@Test
	public void insertBannerShowsTheExtraDataPagesAndCloses() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		PlatformImpl.getInstance().showAd(activity, r -> { });
		InsertBannerDialog dialog = ExitDialogHelper.sharedView;
		assertTrue(dialog.isShowing());
		assertEquals(PlatformImpl.getInstance().getGameProps().getExtraData().getCommonGamesList().size(),
				dialog.viewPager.getAdapter().getCount());
		dialog.findViewById(ResourceUtil.getId(activity, "iv_banner_insert_close")).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noticeShowsItsTextAndCloses() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		DetailData notice = PlatformImpl.getInstance().getGameProps().getNoticeGameData();
		NoticeDialog dialog = new NoticeDialog(activity, notice, false);
		assertTrue(dialog.isShowing());
		dialog.findViewById(ResourceUtil.getId(activity, "iv_notice_close")).performClick();
		assertFalse(dialog.isShowing());
	}
}
