/*
 * Click handler that closes everything through the activity's closeAll on every tap, with no guard
 * or condition.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class PhoneBindCloseClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    PhoneBindCloseClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAll();
    }
}
