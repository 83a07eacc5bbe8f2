/*
 * Click handler that asks the activity to show its game list on every tap, with no fast-click
 * filtering or other condition.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class PrizeResultMoreGamesClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    PrizeResultMoreGamesClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGameList();
    }
}
