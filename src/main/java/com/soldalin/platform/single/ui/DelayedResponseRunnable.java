/*
 * Holds an action and a reply and, when run, hands them to the lottery activity's
 * onRequestSuccess, so a stored reply goes through the same path as a live one.
 */
package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.net.response.BaseResponse;

class DelayedResponseRunnable implements Runnable {
    
    final XLLotteryDrawActivity activity;
    private final int action;
    private final BaseResponse response;

    DelayedResponseRunnable(XLLotteryDrawActivity activity, int action, BaseResponse response) {
        this.activity = activity;
        this.action = action;
        this.response = response;
    }

    @Override
    public void run() {
        // The action is passed twice, as the first and last argument.
        activity.onRequestSuccess(action, response, action);
    }
}
