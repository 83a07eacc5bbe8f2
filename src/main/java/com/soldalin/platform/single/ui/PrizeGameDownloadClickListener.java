/*
 * Click handler that starts a download of the RecommendGameData supplied at construction. It calls
 * ExitDialogHelper with the flag set to true and the activity as context. Taps that ClickGuard
 * reports as too fast are dropped before that call.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ExitDialogHelper;

class PrizeGameDownloadClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final RecommendGameData item;

    PrizeGameDownloadClickListener(XLLotteryDrawActivity activity, RecommendGameData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        ExitDialogHelper.downloadGameWithContext(item, true, activity);
    }
}
