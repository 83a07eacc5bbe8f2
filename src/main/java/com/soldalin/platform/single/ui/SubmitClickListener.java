package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final EditText nameText;
    private final EditText numberText;

    SubmitClickListener(XLLotteryDrawActivity activity, EditText nameText, EditText numberText) {
        this.activity = activity;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    @Override
    public void onClick(View v) {
        // Both fields must pass their checks, phone first, before the award confirmation is sent.
        if (activity.checkPhoneInput(nameText)) {
            if (activity.checkVerifyInput(numberText)) {
                activity.requestConfirmAward(
                    nameText.getText().toString(),
                    numberText.getText().toString(),
                    activity.bindPhone);
            }
        }
    }
}
