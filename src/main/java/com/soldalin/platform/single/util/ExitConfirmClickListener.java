/*
 * Confirm handler for the exit dialog. Unless ViewStateManager reports busy, it cancels pending
 * requests through RequestTracker and disables the button. It then sends two stats events,
 * dismisses the dialog, clears the image cache and hides the suspended view. Last, it reports to
 * the caller's callback with a null result.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.net.RequestTracker;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.suspend.SuspendViewManager;
import com.soldalin.platform.single.view.ViewStateManager;

import java.util.HashMap;

class ExitConfirmClickListener implements View.OnClickListener {

    private final Button button;
    private final Activity activity;
    private final Dialog dialog;
    private final IXLSDKCallBack callback;

    ExitConfirmClickListener(Button button, Activity activity, Dialog dialog, IXLSDKCallBack callback) {
        this.button = button;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (ViewStateManager.getInstance().isBusy())
            return;

        RequestTracker.cancelAll();
        // Clearing both enabled and clickable stops a second tap from running the exit steps
        // again.
        button.setEnabled(false);
        button.setClickable(false);
        StatsManager.getInstance().sendRecommend("exit_pv", XLSingleSDKSettings.SDK_APPID, "", 2);
        StatsManager.getInstance().onEvent(activity, "10006", XLSingleSDKSettings.SDK_APPID);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("game", XLSingleSDKSettings.SDK_APPID);
        dialog.dismiss();
        ImageLoaderHolder.getInstance().clearCache();
        SuspendViewManager.getInstance().hide();
        // The callback comes last, after the dialog and the floating view are gone, and it
        // receives null.
        callback.onResponse(null);
    }
}
