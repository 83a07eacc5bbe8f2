package com.soldalin.platform.single.suspend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows (1) or hides (2) the floating icon on the main thread for the polling timer.
 */
class WindowHandler extends Handler {
	final SuspensionWindow owner;

	WindowHandler(SuspensionWindow owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// MSG_SHOW only makes the container visible. MSG_HIDE dismisses the popup first, so it is
		// not left open over a hidden icon.
		if (msg.what == SuspensionWindow.MSG_SHOW) {
			owner.container.setVisibility(View.VISIBLE);
		} else if (msg.what == SuspensionWindow.MSG_HIDE) {
			owner.dismissPopup();
			owner.container.setVisibility(View.GONE);
		}
	}
}
