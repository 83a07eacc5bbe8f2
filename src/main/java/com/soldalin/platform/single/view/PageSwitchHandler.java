/*
 * Moves the owner's pager to currentPage on each message, on the looper of the thread that created
 * the handler.
 */
package com.soldalin.platform.single.view;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {

	final InsertBannerDialog owner;
	PageSwitchHandler (InsertBannerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.viewPager.setCurrentItem(owner.currentPage);
	}

}
