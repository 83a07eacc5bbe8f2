/*
 * Dismiss listener that decides what follows when its dialog closes. If the activity's
 * dialogLayout is non-null, the content is shown again. Otherwise, when the content view exists,
 * is GONE and finishGuard allows finishing, everything closes; in any other case nothing happens.
 */
package com.soldalin.platform.single.ui;

import android.content.DialogInterface;
import android.view.View;

class DismissStateListener implements DialogInterface.OnDismissListener {
    
    final XLLotteryDrawActivity activity;

    DismissStateListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.dialogLayout != null) {
            activity.showContent();
        } else if (activity.contentView != null && activity.contentView.getVisibility() == View.GONE && activity.finishGuard.isFinishAllowed()) {
            activity.closeAll();
        }
    }
}
