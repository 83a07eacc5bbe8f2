/*
 * Switches the suspension view to the hot-games tab and fills it. If no static hotGames list is
 * cached it posts a recommend request; otherwise it binds that list to an adapter once. A click on
 * the tab that is already selected does nothing, and when offline the tab is still selected but
 * only a toast is shown.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.ResourceUtil;

class HotGamesTabClickListener implements View.OnClickListener {
    final XLSuspensionView view;

    HotGamesTabClickListener(XLSuspensionView suspensionView) {
        this.view = suspensionView;
    }

    @Override
    public void onClick(View v) {
        if(this.view.listType != XLSuspensionView.TAB_HOT) {
            this.view.listType = XLSuspensionView.TAB_HOT;
            this.view.selectTab(this.view.listType);
            if(NetworkChecker.isNetworkAvailable()) {
                if(XLSuspensionView.hotGames == null) {
                    // A visible progress layout means a request is already pending, so no second
                    // one is posted. NewGamesTabClickListener hides it, which lets a later return
                    // to this tab request again.
                    if(this.view.progressLayout == null || this.view.progressLayout.getVisibility() != View.VISIBLE) {
                        this.view.progressLayout = (LinearLayout) this.view.findViewById(ResourceUtil.getId(this.view.context, "xl_suspension_progress"));
                        this.view.progressLayout.setVisibility(View.VISIBLE);
                        // The request parameters are the tab type, the static hotPage counter and
                        // 10. The reply is handled by the view's requestCallback, not here.
                        String requestData = RequestManager.getBuilder().buildParams(new int[]{this.view.listType, XLSuspensionView.hotPage, 10});
                        this.view.logger.debug("-request suspensionFlag is =" + this.view.listType + " , data = " + requestData);
                        HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 46, requestData, this.view.requestCallback);
                    }
                } else if(this.view.hotAdapter == null) {
                    this.view.hotAdapter = this.view.new GameListAdapter(XLSuspensionView.hotGames);
                    this.view.hotGameList.setAdapter(this.view.hotAdapter);
                }
            } else {
                Toast.makeText(this.view.context, ResourceUtil.getString(this.view.context, "xl_payment_error_2003"), Toast.LENGTH_LONG).show();
            }
        }

    }
}
