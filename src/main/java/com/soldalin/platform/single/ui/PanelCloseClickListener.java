package com.soldalin.platform.single.ui;

import android.view.View;

class PanelCloseClickListener implements View.OnClickListener {
   
    final XLLotteryDrawActivity activity;
    private final XLLotteryDrawActivity.ViewHandler handler;
    private final boolean closeOnClick;

    PanelCloseClickListener(XLLotteryDrawActivity activity, XLLotteryDrawActivity.ViewHandler handler, boolean closeOnClick) {
        this.activity = activity;
        this.handler = handler;
        this.closeOnClick = closeOnClick;
    }

    @Override
    public void onClick(View v) {
        // The handler is consulted first; only when it returns false and closeOnClick is set
        // does the whole flow close.
        boolean handled = handler.onButtonClick(2, v);
        if (!handled && closeOnClick) {
            activity.closeAll();
        }
    }
}
