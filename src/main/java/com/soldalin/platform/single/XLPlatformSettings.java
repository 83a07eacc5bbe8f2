package com.soldalin.platform.single;

/**
 * Settings the game passes to XLPlatform.init.
 */
public class XLPlatformSettings {

	public enum SDKMode {
		/**
		 * SDK_BASIC is the only mode.
		 */
		SDK_BASIC
	}
}
