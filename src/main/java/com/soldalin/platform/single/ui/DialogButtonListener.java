package com.soldalin.platform.single.ui;

import android.view.View;

/**
 * 弹窗按钮点击监听器：
 * 1. 调用 ViewHandler 处理 UI 特定逻辑
 * 2. 若 ViewHandler 未消费事件，执行默认行为（showGameList 或 closeAll）
 */
class DialogButtonListener implements View.OnClickListener {

    final XLLotteryDrawActivity activity;
    private final XLLotteryDrawActivity.ViewHandler handler;
    private final boolean showGameList;

    DialogButtonListener(XLLotteryDrawActivity activity, XLLotteryDrawActivity.ViewHandler handler,
                        boolean showGameList) {
        this.activity = activity;
        this.handler = handler;
        this.showGameList = showGameList;
    }

    @Override
    public void onClick(View v) {
        // 1. 让 handler 处理 UI 特定逻辑，返回 false 表示执行默认行为
        if (!handler.onButtonClick(1, v)) {
            // 2. 执行默认行为
            if (showGameList) {
                // When true, the game list shows; when false, only closeAll runs.
                activity.showGameList();
            } else {
                activity.closeAll();
            }
        }
    }
}
