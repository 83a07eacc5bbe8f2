package com.soldalin.platform.single.util;

/**
 * String checks.
 */
public class StringUtils {

	/** True for a string with more than blanks in it. */
	public static boolean isValid(String s) {
		// trim drops leading and trailing whitespace, so "  " is not valid while " a " is.
		return s != null && s.trim().length() > 0;
	}
}
