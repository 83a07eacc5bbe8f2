package com.soldalin.platform.single.adapter.draw;

import com.soldalin.platform.single.item.ScheduledItem;

/**
 * Told when the action button of a lottery record's row is tapped.
 */
public interface OnDrawResultListener {
	/**
	 * position indexes the adapter's records list, and data is the record at that index.
	 */
	void onDrawResult(int position, ScheduledItem data);
}
