package com.soldalin.platform.single.ui;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    CloseClickListener3(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes without consulting the finish guard.
        activity.closeAll();
    }
}
