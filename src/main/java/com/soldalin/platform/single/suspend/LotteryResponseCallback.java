/*
 * Ignores the response text and refreshes the owning floating window from its stored gameBundle,
 * which rebuilds its icon and lottery views.
 */
package com.soldalin.platform.single.suspend;

import com.soldalin.platform.single.callback.IXLSDKCallBack;

class LotteryResponseCallback implements IXLSDKCallBack {
    final LotteryClickListener owner;

    LotteryResponseCallback(LotteryClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResponse(String response) {
        this.owner.owner.refresh(this.owner.owner.gameBundle);
    }
}
