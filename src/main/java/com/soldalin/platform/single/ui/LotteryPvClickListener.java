/*
 * On a draw button click, sends a lottery page view stat, disables the button, forbids finishing
 * the activity and then calls spinAndDraw.
 */
package com.soldalin.platform.single.ui;

import android.view.View;

import com.soldalin.platform.single.stats.StatsManager;

/** 幸运抽奖按钮点击：记录 PV 并执行抽奖 */
class LotteryPvClickListener implements View.OnClickListener {

    final XLLotteryDrawActivity activity;

    LotteryPvClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsManager.getInstance().sendRecommend("lottery_pv", "", "", activity.lotteryId);
        activity.startDrawButton.setEnabled(false);
        // 动画期间防止用户关闭 Activity 中断抽奖
        activity.finishGuard.setFinishAllowed(false, "动画开始时不允许用户关闭Activity直到出现对话框");
        activity.spinAndDraw();
    }
}
