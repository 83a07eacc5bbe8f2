/*
 * Click handler that dismisses the shared ExitDialogHelper.exitDialog when it exists and is
 * showing.
 */
package com.soldalin.platform.single.util;

import android.view.View;

class ExitDialogDismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ExitDialogHelper.exitDialog != null && ExitDialogHelper.exitDialog.isShowing())
            ExitDialogHelper.exitDialog.dismiss();
    }
}
