/*
 * Dismiss listener that calls the activity's showContent every time its dialog is dismissed, with
 * no condition, unlike DismissStateListener.
 */
package com.soldalin.platform.single.ui;

import android.content.DialogInterface;

class ShowContentOnDismissListener implements DialogInterface.OnDismissListener {
    
    final XLLotteryDrawActivity activity;

    ShowContentOnDismissListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showContent();
    }
}
