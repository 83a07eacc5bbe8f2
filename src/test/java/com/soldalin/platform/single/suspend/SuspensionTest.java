package com.soldalin.platform.single.suspend;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldalin.platform.single.SdkTestSupport;
import com.soldalin.platform.single.XLPlatform;
import com.soldalin.platform.single.item.ad.AdItem;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SuspensionTest {

	@After
	public void stopServer() {
		SuspendManager2.getInstance().stop();
		standin.BackendServer.stop();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void iconShowsSnapsToTheNearerEdgeAndOpensThePopup() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		XLPlatform.getInstance().bdgameInit(activity, r -> { });
		SuspensionWindow window = SuspensionWindow.getInstance(activity);
		SdkTestSupport.waitFor(() -> window.container != null && window.container.isAttachedToWindow());
		assertEquals(View.VISIBLE, window.container.getVisibility());

		int width = window.display.getWidth();
		touch(window.container, MotionEvent.ACTION_DOWN, 10, 100);
		touch(window.container, MotionEvent.ACTION_MOVE, width - 60, 140);
		touch(window.container, MotionEvent.ACTION_UP, width - 50, 140);
		assertEquals(width, window.layoutParams.x);
		assertFalse(window.alignedLeft);

		touch(window.container, MotionEvent.ACTION_DOWN, 20, 20);
		touch(window.container, MotionEvent.ACTION_UP, 20, 20);
		assertTrue(window.popup.isShowing());
	}

	@Test
	public void fixBannerShowsAndItsCloseHidesIt() throws Exception {
		Activity activity = SdkTestSupport.startGame();
		AdItem item = new AdItem();
		for (String[] f : new String[][] {{"gameId", "1"}, {"apkName", "a.apk"}, {"apkSize", "10"}}) {
			Field field = AdItem.class.getDeclaredField(f[0]);
			field.setAccessible(true);
			field.set(item, f[1]);
		}
		Field adType = AdItem.class.getDeclaredField("adType");
		adType.setAccessible(true);
		adType.setInt(item, 1);
		SuspendManager2.getInstance().showBanner(activity, item, false);
		BannerSuspensionView banner = BannerSuspensionView.getInstance(activity);
		assertEquals(View.VISIBLE, banner.fixView.getVisibility());

		touch(banner.fixView.findViewById(ResourceUtil.getId(activity, "iv_banner_fix_close")), MotionEvent.ACTION_DOWN, 1, 1);
		SdkTestSupport.waitFor(() -> banner.fixView.getVisibility() == View.GONE);
	}
}
