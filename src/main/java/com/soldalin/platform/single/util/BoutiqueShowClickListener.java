/*
 * Click handler that shows ExitDialogHelper's game dialog. It is throttled by ClickGuard and needs
 * a network connection. It sends a stats event and rebuilds the dialog with forceRefresh only when
 * none exists or its game list is empty. Offline it shows a toast.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;

class BoutiqueShowClickListener implements View.OnClickListener {

    private final Activity activity;

    BoutiqueShowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        if (NetworkChecker.isNetworkAvailable()) {
            StatsManager.getInstance().sendRecommend("statistics_boutique_show", XLSingleSDKSettings.SDK_APPID, "", 1);
            // Here ExitDialogHelper.context is not compared with this activity, so a non-empty
            // dialog is reshown as it is, whichever activity built it.
            if (ExitDialogHelper.exitDialog == null || ExitDialogHelper.gameItems.size() == 0) {
                ExitDialogHelper.forceRefresh = true;
                ExitDialogHelper.showExitGames(activity);
            } else
                ExitDialogHelper.showExitDialog();
        } else
            Toast.makeText(activity, ResourceUtil.getString(activity, "xl_payment_error_2003"), Toast.LENGTH_SHORT).show();
    }
}
