/*
 * Click handler that closes everything through the activity only when the activity's finishGuard
 * allows finishing; otherwise the tap does nothing at all.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class ConditionalCloseClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    ConditionalCloseClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        if (activity.finishGuard.isFinishAllowed()) {
            activity.closeAll();
        }
    }
}
