/*
 * Click handler that asks the activity to show its game list on every tap, with no fast-click
 * filtering or other condition first.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class AwardInfoMoreGamesClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    AwardInfoMoreGamesClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGameList();
    }
}
