package com.soldalin.platform.single.suspend;

import android.database.DataSetObserver;

/**
 * Observes changes to the underlying data set that the HorizontalListView is
 * considering.
 */
class HorizontalListViewObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListViewObserver(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		// The flag is set under the list view's lock, matching the lock used for currentX in the
		// gesture listener.
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// Invalidation clears the list state before a redraw, unlike onChanged which only marks
		// the data as changed.
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
