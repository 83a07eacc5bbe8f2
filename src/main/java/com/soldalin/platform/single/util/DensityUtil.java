/*
 * Converts dp to pixels and reads the phone's line number and SIM serial from TelephonyManager.
 */
package com.soldalin.platform.single.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Screen density conversion and the phone's own number and SIM.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getPhoneNumber(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
	}

	public static String getSimSerial(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	}
}
