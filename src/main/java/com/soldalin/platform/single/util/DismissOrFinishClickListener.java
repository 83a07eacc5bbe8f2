/*
 * Click handler that leaves closing to a supplied dismiss listener. When no listener was given, it
 * dismisses the dialog and finishes the activity itself.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

class DismissOrFinishClickListener implements View.OnClickListener {

    private final DialogInterface.OnDismissListener dismissListener;
    private final Dialog dialog;
    private final Activity activity;

    DismissOrFinishClickListener(DialogInterface.OnDismissListener dismissListener, Dialog dialog, Activity activity) {
        this.dismissListener = dismissListener;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The listener is called with a null DialogInterface, so it must not rely on its argument.
        // Without a listener, both dialog and activity must be non-null.
        if (dismissListener != null)
            dismissListener.onDismiss(null);
        else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
