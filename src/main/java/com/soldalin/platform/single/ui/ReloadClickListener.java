package com.soldalin.platform.single.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    ReloadClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the SDK rather than reloading anything.
        activity.finishSdk();
    }
}
