/*
 * Click handler that asks the activity to send a verification code to the number in the phone
 * field. Fast repeat taps are dropped first, and the request goes out only when checkPhoneInput
 * accepts the field.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

import com.soldalin.platform.single.util.ClickGuard;

class SendVerifyCodeClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final EditText phoneEdit;

    SendVerifyCodeClickListener(XLLotteryDrawActivity activity, EditText phoneEdit) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (activity.checkPhoneInput(phoneEdit)) {
            // The phone text is read when the request is sent, after validation has passed.
            activity.requestSendVerifyCode(phoneEdit.getText().toString());
        }
    }
}
