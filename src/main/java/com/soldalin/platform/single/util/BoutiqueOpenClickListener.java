/*
 * Click handler that opens the recommended-games dialog kept in ExitDialogHelper's static fields.
 * After the ClickGuard throttle and a network check, it sends a stats event and then either
 * rebuilds the dialog through showExitGames with forceRefresh set, or reshows the dialog that
 * already exists. Without a network it only shows a short toast.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;

class BoutiqueOpenClickListener implements View.OnClickListener {

    private final Activity activity;

    BoutiqueOpenClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        if (NetworkChecker.isNetworkAvailable()) {
            StatsManager.getInstance().sendRecommend("statistics_boutique_show", XLSingleSDKSettings.SDK_APPID, "", 1);
            if (ExitDialogHelper.exitDialog == null || ExitDialogHelper.gameItems.size() == 0) {
                ExitDialogHelper.forceRefresh = true;
                ExitDialogHelper.showExitGames(activity);
            } else {
                // A dialog that exists but was built for a different activity is rebuilt for this
                // one rather than reshown, so ExitDialogHelper.context ends up pointing at the
                // current activity.
                if (ExitDialogHelper.context != activity) {
                    ExitDialogHelper.forceRefresh = true;
                    ExitDialogHelper.showExitGames(activity);
                } else {
                    ExitDialogHelper.showExitDialog();
                }
            }
        } else
            Toast.makeText(activity, ResourceUtil.getString(activity, "xl_payment_error_2003"), Toast.LENGTH_SHORT).show();
    }
}
