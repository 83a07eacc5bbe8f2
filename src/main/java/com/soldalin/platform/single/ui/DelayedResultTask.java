/*
 * Runs once the draw animation's delay has passed. It first lets the user close the activity
 * again. For prize type 5 it shows the remaining draws, or sets nextAction to 3 when no record
 * info is loaded. For any other prize type it reports the lottery id to stats, unless the id is
 * -1, and then calls onStartClick.
 */
package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.stats.StatsManager;

class DelayedResultTask implements Runnable {

    final LotteryAnimationListener animationListener;

    DelayedResultTask(LotteryAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        // 恢复用户操作
        animationListener.activity.finishGuard.setFinishAllowed(true, "恢复用户操作");
        if (animationListener.activity.prizeType == 5) {
            if (animationListener.activity.recordInfo != null) {
                animationListener.activity.showRemainingDraws(animationListener.activity.recordInfo);
            } else {
                animationListener.activity.nextAction = 3;
            }
        } else {
            if (animationListener.activity.lotteryId != -1) {
                StatsManager.getInstance().sendRecommend("lottery_id", "", "", animationListener.activity.lotteryId);
            }
            animationListener.activity.onStartClick();
        }
    }
}
