/*
 * Click handler for the history button. When recordInfo is already cached, it shows those records.
 * Otherwise it resets recordPage to 0 and requests the first history page for the activity's
 * lotteryId.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class HistoryRecordClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;

    HistoryRecordClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordInfo != null) {
            activity.showHistoryRecords(activity.recordInfo);
        } else {
            activity.recordPage = 0;
            activity.requestLotteryHistory(activity.recordPage, activity.lotteryId);
        }
    }
}
