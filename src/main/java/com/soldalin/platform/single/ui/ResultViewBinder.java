/*
 * ViewHandler that sets a fixed title icon and main title text on the result views, which it looks
 * up by name. It never intercepts button clicks.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalin.platform.single.util.ResourceUtil;

import java.util.Map;

class ResultViewBinder implements XLLotteryDrawActivity.ViewHandler {
    
    final XLLotteryDrawActivity activity;

    ResultViewBinder(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindViews(Map<String, View> resultViews) {
        // Views are fetched by string keys from the map; a missing key yields null, and the next
        // call then throws NullPointerException.
        ImageView titleIcon = (ImageView) resultViews.get("xl_draw_title_iv");
        titleIcon.setImageResource(ResourceUtil.getDrawableId(activity, "xl_draw_icon_happy"));
        TextView mainTitle = (TextView) resultViews.get("xl_draw_title_main_tv");
        mainTitle.setText("木有中过奖，加油哦！");
    }

    @Override
    public boolean onButtonClick(int which, View button) {
        // Returning false for every button lets listeners such as DismissClickListener carry out
        // their default action.
        return false;
    }
}
