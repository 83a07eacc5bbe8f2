/*
 * Click handler that closes everything through the activity's closeAll on every tap, with no guard
 * or condition.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class PrizeResultCloseClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    PrizeResultCloseClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAll();
    }
}
