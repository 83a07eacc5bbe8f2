/*
 * On a history header click, shows the record info already loaded, or else resets recordPage to 0
 * and requests that first history page for the current lottery id.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

/** 点击处理：查看历史记录 */
class HeaderHistoryClickListener implements View.OnClickListener {

    final XLLotteryDrawActivity activity;

    HeaderHistoryClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordInfo != null) {
            activity.showHistoryRecords(activity.recordInfo);
        } else {
            activity.requestLotteryHistory((activity.recordPage = 0), activity.lotteryId);
        }
    }
}
