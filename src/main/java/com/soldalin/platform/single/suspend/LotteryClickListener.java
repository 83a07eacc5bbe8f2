/*
 * Opens the lottery on a tap, unless ClickGuard reports a fast repeat or the last gesture was a
 * drag. The popup is dismissed first, and the response callback refreshes the floating window.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.util.ClickGuard;

class LotteryClickListener implements View.OnClickListener {
    final SuspensionWindow owner;

    LotteryClickListener(SuspensionWindow window) {
        this.owner = window;
    }

    @Override
    public void onClick(View view) {
        if(!ClickGuard.isFastClick() && !this.owner.moved) {
            this.owner.dismissPopup();
            PlatformImpl.getInstance().openLottery(new LotteryResponseCallback(this));
        }
    }
}
