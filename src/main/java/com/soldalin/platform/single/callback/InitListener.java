package com.soldalin.platform.single.callback;

/**
 * Told when PlatformImpl.preInit is done.
 */
public interface InitListener {

	/**
	 * XLPlatform.init answers the game's callback from here.
	 */
	void onReady();
}
