/*
 * Fills the no-prize dialog's views, looked up by name in the given map, with a happy icon, a
 * fixed title and two lines from caller-supplied StringBuilders. Its onButtonClick always returns
 * false, so DialogButtonListener runs its default action.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalin.platform.single.util.ResourceUtil;

import java.util.Map;

/**
 * 未中奖弹窗处理器
 *
 * line1 为空时隐藏。
 */
class NoPrizeDialogHandler implements XLLotteryDrawActivity.ViewHandler {

    final XLLotteryDrawActivity activity;
    /**
     * The builders are kept by reference and read only in bindViews, so text appended before
     * binding is shown.
     */
    private final StringBuilder line1;
    private final StringBuilder line2;

    NoPrizeDialogHandler(XLLotteryDrawActivity activity, StringBuilder line1s, StringBuilder line2s) {
        this.activity = activity;
        this.line1 = line1s;
        this.line2 = line2s;
    }

    @Override
    public void bindViews(Map<String, View> dialogViews) {
        ((ImageView) dialogViews.get("xl_draw_title_iv")).setImageResource(
                ResourceUtil.getDrawableId(activity, "xl_draw_icon_happy"));
        ((TextView) dialogViews.get("xl_draw_title_main_tv")).setText("好遗憾,没中奖,继续加油！");

        // An empty first line hides its TextView; the second line is set even when empty.
        if (line1.toString().equals("")) {
            dialogViews.get("xl_draw_alert_line1_tv").setVisibility(View.GONE);
        } else {
            ((TextView) dialogViews.get("xl_draw_alert_line1_tv")).setText(line1.toString());
        }
        ((TextView) dialogViews.get("xl_draw_alert_line2_tv")).setText(line2.toString());
    }

    @Override
    public boolean onButtonClick(int buttonId, View button) {
        return false; // 不消费点击，使用默认行为
    }
}
