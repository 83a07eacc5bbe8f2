package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.net.response.BaseResponse;

class LoadPageRunnable implements Runnable {
    
    final XLLotteryDrawActivity activity;
    private final int page;
    private final BaseResponse request;

    LoadPageRunnable(XLLotteryDrawActivity activity, int page, BaseResponse request) {
        this.activity = activity;
        this.page = page;
        this.request = request;
    }

    @Override
    public void run() {
        // The page value is passed twice, as the first and last argument.
        activity.onRequestSuccess(page, request, page);
    }
}
