package com.soldalin.platform.single.ui;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final XLLotteryDrawActivity.ViewHandler callback;
    private final boolean showGameList;

    PrimaryClickListener(XLLotteryDrawActivity activity, XLLotteryDrawActivity.ViewHandler callback, boolean showGameList) {
        this.activity = activity;
        this.callback = callback;
        this.showGameList = showGameList;
    }

    @Override
    public void onClick(View v) {
        // Button index 1 goes to the handler; a true result means it took over and nothing else
        // happens.
        boolean intercepted = callback.onButtonClick(1, v);
        if (!intercepted) {
            // With showGameList set, the game list shows; otherwise only the draw dialog
            // goes away and the activity stays.
            if (showGameList) {
                activity.showGameList();
            } else {
                activity.drawDialog.dismiss();
            }
        }
    }
}
