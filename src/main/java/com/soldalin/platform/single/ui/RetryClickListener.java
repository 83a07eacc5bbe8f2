package com.soldalin.platform.single.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
   
    final XLLotteryDrawActivity activity;
    private final XLLotteryDrawActivity.ViewHandler retryCallback;
    private final boolean showRetry;

    RetryClickListener(XLLotteryDrawActivity activity, XLLotteryDrawActivity.ViewHandler retryCallback, boolean showRetry) {
        this.activity = activity;
        this.retryCallback = retryCallback;
        this.showRetry = showRetry;
    }

    @Override
    public void onClick(View v) {
        // The handler is consulted first; only when it returns false and the retry flag is set
        // does the whole flow close.
        boolean blocked = retryCallback.onButtonClick(2, v);
        if (!blocked && showRetry) {
            activity.closeAll();
        }
    }
}
