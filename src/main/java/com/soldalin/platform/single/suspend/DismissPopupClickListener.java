package com.soldalin.platform.single.suspend;

import android.view.View;

/**
 * A tap on the popup's panel background closes the popup.
 */
class DismissPopupClickListener implements View.OnClickListener {
	final SuspensionWindow owner;

	DismissPopupClickListener(SuspensionWindow window) {
		this.owner = window;
	}

	@Override
	public void onClick(View v) {
		// Uses the same close path as a touch outside the popup.
		owner.dismissPopup();
	}
}
