/*
 * Once posted through a Handler, it resets the shared icon to the placeholder and hides the shared
 * view when its state is positive, unless paused.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;

class HideViewRunnable implements Runnable {

	@Override
	public void run() {
		
		if (!BaseSuspensionView.paused && BaseSuspensionView.iconView != null) {
			BaseSuspensionView.iconView.setImageResource(BaseSuspensionView.placeholderResId);
		}
		
		if (!BaseSuspensionView.paused && BaseSuspensionView.sharedView != null && BaseSuspensionView.sharedViewState > 0) {
			BaseSuspensionView.sharedView.setVisibility(View.GONE);
		}
	}
}
