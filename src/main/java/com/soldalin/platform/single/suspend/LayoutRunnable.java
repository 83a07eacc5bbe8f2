package com.soldalin.platform.single.suspend;

/**
 * The runnable class which ensure that the views are correctly being redrawn
 */
class LayoutRunnable implements Runnable {
	final HorizontalListView listView;

	LayoutRunnable(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		// Posting this schedules a layout pass again after the current one.
		listView.requestLayout();
	}
}
