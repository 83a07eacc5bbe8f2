/*
 * Click listener whose constructor flag picks its only action: true dismisses the activity's draw
 * dialog and leaves the activity open, false runs the activity's closeAll.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

class DismissOrCloseListener implements View.OnClickListener {

    final XLLotteryDrawActivity activity;
    private final boolean dismissOnClick;

    DismissOrCloseListener(XLLotteryDrawActivity activity,boolean dismissOnClick){
        this.activity = activity;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            activity.drawDialog.dismiss();
        } else {
            activity.closeAll();
        }
    }
}
