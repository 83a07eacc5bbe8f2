/*
 * Fills the smile dialog's views, looked up by name, with a blinking-smile icon, a title and two
 * lines taken from caller-supplied StringBuilders. Unlike the no-prize handler, it hides no line
 * when it is empty. onButtonClick always returns false, leaving DialogButtonListener's default
 * action to run.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalin.platform.single.util.ResourceUtil;

import java.util.Map;

/**
 * 微笑弹窗处理器
 */
class SmileDialogHandler implements XLLotteryDrawActivity.ViewHandler {

    final XLLotteryDrawActivity activity;
    /**
     * All three builders are kept by reference and read when bindViews runs, so appends made
     * before binding appear.
     */
    private final StringBuilder title;
    private final StringBuilder line1;
    private final StringBuilder line2;

    SmileDialogHandler(XLLotteryDrawActivity activity, StringBuilder titles, StringBuilder line1s, StringBuilder line2s) {
        this.activity = activity;
        this.title = titles;
        this.line1 = line1s;
        this.line2 = line2s;
    }

    @Override
    public void bindViews(Map<String, View> dialogViews) {
        ((ImageView) dialogViews.get("xl_draw_title_iv")).setImageResource(
                ResourceUtil.getDrawableId(activity, "xl_draw_icon_smileblink"));
        ((TextView) dialogViews.get("xl_draw_title_main_tv")).setText(title);
        ((TextView) dialogViews.get("xl_draw_alert_line1_tv")).setText(line1.toString());
        ((TextView) dialogViews.get("xl_draw_alert_line2_tv")).setText(line2.toString());
    }

    @Override
    public boolean onButtonClick(int buttonId, View button) {
        return false; // 不消费点击，使用默认行为
    }
}
