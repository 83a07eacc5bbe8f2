/*
 * Click handler that submits the award claim. Once checkPhoneInput and then checkVerifyInput both
 * pass, it sends the phone text, the verification code and the activity's bindPhone value to
 * requestConfirmAward.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final EditText phoneEdit;
    private final EditText verifyCodeEdit;

    SubmitClickListener(XLLotteryDrawActivity activity, EditText phoneEdit, EditText verifyCodeEdit) {
        this.activity = activity;
        this.phoneEdit = phoneEdit;
        this.verifyCodeEdit = verifyCodeEdit;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkPhoneInput(phoneEdit)) {
            // The code field is checked only after the phone field passes. Unlike the send-code
            // button, no ClickGuard check is made here.
            if (activity.checkVerifyInput(verifyCodeEdit)) {
                activity.requestConfirmAward(
                    phoneEdit.getText().toString(),
                    verifyCodeEdit.getText().toString(),
                    activity.bindPhone);
            }
        }
    }
}
