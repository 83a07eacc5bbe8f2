package com.soldalin.platform.single.adapter.prize;

/**
 * Told when the download button of a prize game's row is tapped.
 */
public interface OnItemSelectedListener {
	/**
	 * index is the row position in the prize adapter's items.
	 */
	void onItemSelected(int index);
}
