package com.soldalin.platform.single.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    CloseClickListener2(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes without consulting the finish guard.
        activity.closeAll();
    }
}
