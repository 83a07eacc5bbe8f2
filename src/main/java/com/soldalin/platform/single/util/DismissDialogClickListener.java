/*
 * Click handler that dismisses the given dialog only if it is non-null and currently showing;
 * otherwise the click does nothing.
 */
package com.soldalin.platform.single.util;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
