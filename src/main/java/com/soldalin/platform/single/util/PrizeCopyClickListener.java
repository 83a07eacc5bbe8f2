/*
 * Click handler that copies prize text to the clipboard and then closes the view. Unless
 * ViewStateManager reports busy, a non-null prize item has the supplied text copied. Below
 * Honeycomb it uses the legacy text ClipboardManager, and from then on it uses ClipData; a fixed
 * toast follows each copy. Closing then goes through the dismiss listener if one was given, or
 * else it dismisses the dialog and finishes the activity.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.soldalin.platform.single.item.ExtraData;
import com.soldalin.platform.single.view.ViewStateManager;

class PrizeCopyClickListener implements View.OnClickListener {

    private final ExtraData prizeItem;
    private final Activity activity;
    /**
     * The StringBuilder is read at click time, so text appended to it after construction is still
     * copied.
     */
    private final StringBuilder text;
    private final DialogInterface.OnDismissListener dismissListener;
    private final Dialog dialog;

    PrizeCopyClickListener(ExtraData prizeItem, Activity activity, StringBuilder text, DialogInterface.OnDismissListener dismissListener, Dialog dialog) {
        this.prizeItem = prizeItem;
        this.activity = activity;
        this.text = text;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (ViewStateManager.getInstance().isBusy())
            return;

        // prizeItem only gates the copy and its contents are not read. The close below runs even
        // when prizeItem is null.
        if (prizeItem != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(text);
                    ToastUtil.show(activity, "\u62bd\u5956\u4fe1\u606f\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clipData = ClipData.newPlainText(null, text);
                    clipboard.setPrimaryClip(clipData);
                    ToastUtil.show(activity, "\u62bd\u5956\u4fe1\u606f\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                }
            }
        }
        // The listener gets a null DialogInterface. Without a listener, dialog and activity must
        // both be non-null.
        if (dismissListener != null)
            dismissListener.onDismiss(null);
        else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
