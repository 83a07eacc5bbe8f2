package com.soldalin.platform.single.util;

/**
 * Checks a mobile phone number as the user types it.
 */
public class PhoneUtil {

	/** True unless the number is 11 digits starting with 1. */
	public static boolean isInvalidPhoneNumber(String phone) {
		// matches tests the whole string, so a number that is shorter, longer or has spaces is
		// invalid.
		return phone == null || !phone.matches("1\\d{10}");
	}
}
