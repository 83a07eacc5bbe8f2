package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    
    final XLLotteryDrawActivity activity;
    private final EditText searchText;

    ClearTextClickListener(XLLotteryDrawActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View v) {
        // Clears only the field; no request or validation follows.
        searchText.setText("");
    }
}
