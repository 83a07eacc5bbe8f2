package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.stats.StatsManager;

class DelayedResultTask implements Runnable {

    final LotteryAnimationListener outer;

    DelayedResultTask(LotteryAnimationListener outer) {
        this.outer = outer;
    }

    /**
     * Runs once per finished spin and always re-enables closing, whatever branch follows.
     */
    @Override
    public void run() {
        // 恢复用户操作
        outer.activity.finishGuard.setFinishAllowed(true, "恢复用户操作");
        if (outer.activity.prizeType == 5) {
            if (outer.activity.recordInfo != null) {
                outer.activity.showRemainingDraws(outer.activity.recordInfo);
            } else {
                // History has not arrived yet, so the action is recorded as 3 in nextAction
                // instead of showing remaining draws now.
                outer.activity.nextAction = 3;
            }
        } else {
            if (outer.activity.lotteryId != -1) {
                // A lotteryId of -1 means no id, and no stat is sent in that case.
                StatsManager.getInstance().sendRecommend("lottery_id", "", "", outer.activity.lotteryId);
            }
            outer.activity.onStartClick();
        }
    }
}
