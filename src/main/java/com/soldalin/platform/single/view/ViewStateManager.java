package com.soldalin.platform.single.view;

import com.soldalin.platform.single.util.ClickGuard;

/**
 * Tells whether the views are busy with a tap just made, so a double tap acts once.
 */
public class ViewStateManager {
	private static ViewStateManager instance;

	public static ViewStateManager getInstance() {
		if (instance == null) {
			instance = new ViewStateManager();
		}
		return instance;
	}

	public boolean isBusy() {
		// Delegates entirely to ClickGuard.isFastClick. This class holds no state of its own.
		return ClickGuard.isFastClick();
	}
}
