/*
 * Opens the suspension popup beside the floating icon when the icon is tapped without a drag. It
 * sets the shared paused flag and gives the popup the owner's touch interceptor. While the popup
 * is open, clicks on the suspension view dismiss it, and the auto-hide timer is re-armed.
 * Afterwards it reports a show statistic built from the platform's recommended game ids.
 */
package com.soldalin.platform.single.suspend;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IconClickListener implements View.OnClickListener {
    final SuspensionWindow owner;

    IconClickListener(SuspensionWindow window) {
        this.owner = window;
    }

    @Override
    public void onClick(View view) {
        // moved is written by the touch listeners on the up event. A click that ends a drag is
        // ignored, and so is a click while a popup is already showing.
        if(!this.owner.moved && (this.owner.popup == null || !this.owner.popup.isShowing())) {
            // paused is static and is cleared again only by SuspensionWindow.dismissPopup.
            SuspensionWindow.paused = true;
            this.owner.popup = new SuspensionPopup(this.owner.activity, this.owner.suspensionView);
            this.owner.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.owner.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A PopupWindow only dismisses on outside touches when it has a background, so an
            // empty drawable is set.
            this.owner.popup.setBackground(new BitmapDrawable());
            this.owner.popup.setFocusable(true);
            this.owner.popup.setOutsideTouchable(true);
            this.owner.popup.setTouchInterceptor(this.owner.popupTouchListener);
            // This stores the container's screen position in containerLocation for other users.
            // The placement below uses layoutParams.y instead.
            this.owner.container.getLocationOnScreen(this.owner.containerLocation);
            if(this.owner.alignedLeft) {
                // ALIGN_START places the popup from the left and RIGHT from the right; in both cases
                // the x offset is the icon width so the popup sits beside it.
                this.owner.popup.showAtLocation(view, SuspensionPopup.ALIGN_START, view.getWidth(), this.owner.layoutParams.y);
            } else {
                this.owner.popup.showAtLocation(view, Gravity.RIGHT, view.getWidth(), this.owner.layoutParams.y);
            }

            // While the popup is open, a tap on the game list view goes to the dismiss listener.
            this.owner.suspensionView.setOnClickListener(this.owner.dismissPopupClickListener);
            this.owner.scheduleAutoHide();
            CrossRecommendData bean = PlatformImpl.getInstance().getGameProps();
            if (bean != null) {
                List<RecommendGameData> games = bean.getCommonGamesList();
                if (games != null && games.size() > 0) {
                    if (NetworkChecker.isNetworkAvailable()) {
                        // Ids are joined with a trailing comma that is then cut off. For example,
                        // ids "12" and "34" give "12,34," and then "12,34". The size check above
                        // guarantees at least one comma, so the substring is never negative.
                        StringBuffer sb = new StringBuffer();
                        Map<String, String> gameMaps = new HashMap<String, String>();
                        int size = games.size();
                        for (int i = 0; i < size; i++) {
                            String gameId = games.get(i).getGameId();
                            sb.append(gameId).append(",");
                            gameMaps.put("game" + i, gameId);
                        }
                        String gameIds = sb.toString();
                        gameIds = gameIds.substring(0, gameIds.length() - 1);
                        // Style 0 is the pager layout and any other value is the list layout, and
                        // each reports under its own event name.
                        if (owner.style == 0) {
                            StatsManager.getInstance().sendRecommend("statistics_recommend_game_show", gameIds, "", 1);
                        } else {
                            StatsManager.getInstance().sendRecommend("statistics_suspend2_show", gameIds, "", 1);
                        }
                    }
                    // This event is sent whenever games exist, even without a network.
                    StatsManager.getInstance().onEvent(owner.activity, "10002", XLSingleSDKSettings.SDK_APPID);
                }
            }

        }
    }
}
