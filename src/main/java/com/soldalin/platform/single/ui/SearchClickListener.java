package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

import com.soldalin.platform.single.util.ClickGuard;

class SearchClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final EditText searchText;

    SearchClickListener(XLLotteryDrawActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so a single verification code request is sent.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // A code is only requested after the phone input passes the activity's check.
        if (activity.checkPhoneInput(searchText)) {
            activity.requestSendVerifyCode(searchText.getText().toString());
        }
    }
}
