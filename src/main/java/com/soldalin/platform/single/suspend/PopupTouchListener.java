/*
 * Treats ACTION_OUTSIDE, or a touch down whose point is negative or at or beyond the view's width
 * or height, as a request to dismiss, and consumes it. Every other event returns false and passes
 * on to the view.
 */
package com.soldalin.platform.single.suspend;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the game list popup on a touch outside it.
 */
class PopupTouchListener implements View.OnTouchListener {
	final SuspensionWindow owner;

	PopupTouchListener(SuspensionWindow window) {
		this.owner = window;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0
						|| event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()))) {
			owner.dismissPopup();
			return true;
		}
		return false;
	}
}
