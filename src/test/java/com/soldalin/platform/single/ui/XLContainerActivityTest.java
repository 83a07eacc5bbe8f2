/*
 * PlatformImpl.pay starts XLContainerActivity from a plain game activity, and pay() builds that
 * activity from the recorded intent. Pressing the pay button must hand the callback the billing
 * answer as JSON and finish the page. A back press must also finish it.
 */
package com.soldalin.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.GamePropsInfo;
import com.soldalin.platform.single.item.XLAllParams;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XLContainerActivityTest {

	private final Activity game = Robolectric.setupActivity(Activity.class);
	/**
	 * A one-element array lets the lambda store the callback's answer.
	 */
	private final String[] answer = new String[1];

	private XLContainerActivity pay() {
		PlatformImpl.getInstance().pay(game, new GamePropsInfo(), new XLAllParams(), r -> answer[0] = r);
		// Robolectric records the started intent without launching it, so the activity is built
		// from that intent.
		return Robolectric.buildActivity(XLContainerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@Test
	public void thePayPageGivesTheCallbackTheBillingAnswerAndBackCloses() {
		XLContainerActivity page = pay();
		page.findViewById(ResourceUtil.getId(page, "xl_pay_btn")).performClick();
		assertEquals("{\"function_code\":1,\"message\":\"unpaid\"}", answer[0]);
		assertTrue(page.isFinishing());

		page = pay();
		// A full back press, down then up.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
