/*
 * Hooks the draw animation to the activity. When it starts and no record info is loaded, page 0 of
 * the history is preloaded. When it ends, a DelayedResultTask is posted to the activity's handler
 * to run 700 ms later.
 */
package com.soldalin.platform.single.ui;

import android.view.animation.Animation;

class LotteryAnimationListener implements Animation.AnimationListener {

    final XLLotteryDrawActivity activity;

    LotteryAnimationListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    /** 动画结束处理 */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.postDelayed(new DelayedResultTask(this), 700);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** 动画开始处理 */
    @Override
    public void onAnimationStart(Animation animation) {
        // 预加载历史记录数据
        if (activity.recordInfo == null) {
            activity.requestHistoryPage((activity.recordPage = 0), activity.lotteryId, 0);
        }
    }
}
