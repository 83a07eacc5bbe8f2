/*
 * Click handler that forwards a tap to the Button given at construction by calling its
 * performClick, dropping taps that ClickGuard reports as too fast.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.Button;

import com.soldalin.platform.single.util.ClickGuard;

class CloseProxyClickListener implements View.OnClickListener {

    private final Button button;

    CloseProxyClickListener(Button button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            button.performClick();
        }
    }
}
