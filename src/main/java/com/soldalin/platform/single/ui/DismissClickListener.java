/*
 * Click handler for button 2 of the draw dialog. The ViewHandler callback sees the click first,
 * with index 2. The dialog is dismissed only when the callback returns false and dismissOnClick
 * was set, so a callback returning true keeps the dialog open.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final XLLotteryDrawActivity.ViewHandler callback;
    private final boolean dismissOnClick;

    DismissClickListener(XLLotteryDrawActivity activity, XLLotteryDrawActivity.ViewHandler callback, boolean dismissOnClick) {
        this.activity = activity;
        this.callback = callback;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        boolean handled = callback.onButtonClick(2, v);
        if (!handled && dismissOnClick) {
            activity.drawDialog.dismiss();
        }
    }
}
