/*
 * Turns GestureDetector callbacks into actions on a HorizontalListView. Down and fling are
 * forwarded to the view. Scroll distances accumulate into its currentX, followed by a layout
 * request. Taps and long presses are hit-tested against the visible children in screen
 * coordinates, and the view's item listeners are notified. Child index i is reported as adapter
 * position leftIndex + 1 + i.
 */
package com.soldalin.platform.single.suspend;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gesture listener
 */
class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalGestureListener(final HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Get if the touch happens inside the area of the view
	 *
	 * @param event
	 *            The event
	 * @param view
	 *            The view
	 * @return True if the touch is inside the view
	 */
	private boolean isTouchInside(final MotionEvent event, final View view) {
		// Builds the view's bounds in screen coordinates so they compare with the event's raw
		// coordinates; a child at (100, 50) sized 80x40 covers x 100 to 180 and y 50 to 90.
		final Rect rect = new Rect();
		final int[] listViewCorner = new int[2];
		view.getLocationOnScreen(listViewCorner);
		rect.set(
				listViewCorner[0],
				listViewCorner[1],
				listViewCorner[0] + view.getWidth(),
				listViewCorner[1] + view.getHeight()
				);

		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		return listView.onDownEvent(e);
	}


	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX,
			final float velocityY) {
		return listView.onFlingEvent(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		// find item on who was clicked
		final int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = listView.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (listView.onItemLongClickListener != null) {
					// Only the first child containing the touch is reported, since the loop breaks
					// after it whether or not a listener is set.
					listView.onItemLongClickListener.onItemLongClick(listView,
							child, listView.leftIndex + 1 + i, listView.adapter.getItemId(i
									+ (listView.leftIndex + 1)));
				}
				break;
			}
		}
	}


	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		synchronized (listView) {
			// The offset is summed under the list view's lock, the same lock the data observer
			// takes to set dataChanged; returning true consumes the scroll.
			listView.currentX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		// A confirmed tap notifies the click listener first and then the selected listener, both
		// with the same position and adapter id.
		for (int i = 0; i < listView.getChildCount(); i++) {
			final View child = listView.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener
					.onItemClick(listView, child,
							listView.leftIndex + 1 + i, listView.adapter
							.getItemId(listView.leftIndex
									+ 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener
					.onItemSelected(listView, child,
							listView.leftIndex + 1 + i, listView.adapter
							.getItemId(listView.leftIndex
									+ 1 + i));
				}
				break;
			}
		}
		return true;
	}

}
