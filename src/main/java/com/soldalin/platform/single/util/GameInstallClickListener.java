/*
 * Click handler that starts a download for one PointerGameData. After the ClickGuard throttle,
 * AdClickManager.handleExisting may deal with the game and end the click when it returns true.
 * Otherwise the fields are copied into a new RecommendGameData, which is queued with addTask and
 * then started with startTasks.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.view.View;

import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;

class GameInstallClickListener implements View.OnClickListener {

    private final Activity activity;
    private final PointerGameData gameItem;

    GameInstallClickListener(Activity activity, PointerGameData gameItem) {
        this.activity = activity;
        this.gameItem = gameItem;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;

        AdClickManager clickManager = AdClickManager.getInstance();
        // The source is CLICK_SOURCE_BUTTON. A true result means the manager took care of it, and
        // no new task is created.
        if (clickManager.handleExisting(activity, gameItem.getGameId(), gameItem.getApkName(), gameItem.getApkSize(), gameItem.getPackageName(), gameItem.getVersionCode(), ChannelConfig.CLICK_SOURCE_BUTTON))
            return;

        RecommendGameData gameData = new RecommendGameData();
        gameData.setGameId(gameItem.getGameId());
        // The download name comes from getGameTitle.
        gameData.setGameName(gameItem.getGameTitle());
        gameData.setApkName(gameItem.getApkName());
        gameData.setGameDownloadUrl(gameItem.getGameDownloadUrl());
        gameData.setApkSize(gameItem.getApkSize());
        gameData.setGameIconUrl(gameItem.getGameImgUrl());
        gameData.setHDownApkName(gameItem.getHDownApkName());
        gameData.setSupportHDown(gameItem.getSupportHDown());
        gameData.setGameDesc(gameItem.getDldesc());
        // The task is added before startTasks is called for this activity.
        clickManager.addTask(null, gameData, true);
        clickManager.startTasks(activity);
    }
}
