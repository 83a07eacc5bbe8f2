/*
 * Click handler that queues a download for a PointerGameData from a game-info view, without a
 * ClickGuard throttle. AdClickManager.handleExisting, called with CLICK_SOURCE_RECOMMEND, may take
 * over the click and stop it. Otherwise the item's fields are copied into a new RecommendGameData,
 * which is added as a task and then started for the activity.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.view.View;

import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;

import java.util.HashMap;

class GameInfoInstallListener implements View.OnClickListener {

    private final PointerGameData gameItem;
    private final Activity activity;

    GameInfoInstallListener(PointerGameData gameItem, Activity activity) {
        this.gameItem = gameItem;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String apkName = gameItem.getApkName();
        gameItem.getGameDownloadUrl();
        final String fileSize = gameItem.getApkSize();
        final String gameId = gameItem.getGameId();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("game", gameItem.getGameId());

        AdClickManager clickManager = AdClickManager.getInstance();
        // apkName, fileSize and gameId were read once above and are reused here; a true return
        // means no new task is made.
        if (clickManager.handleExisting(activity, gameId, apkName, fileSize, gameItem.getPackageName(), gameItem.getVersionCode(), ChannelConfig.CLICK_SOURCE_RECOMMEND))
            return;

        RecommendGameData gameData = new RecommendGameData();
        gameData.setGameId(gameItem.getGameId());
        // The download name comes from getGameContent here, whereas the button listeners use
        // getGameTitle.
        gameData.setGameName(gameItem.getGameContent());
        gameData.setApkName(gameItem.getApkName());
        gameData.setGameDownloadUrl(gameItem.getGameDownloadUrl());
        gameData.setApkSize(gameItem.getApkSize());
        gameData.setGameIconUrl(gameItem.getGameImgUrl());
        gameData.setHDownApkName(gameItem.getHDownApkName());
        gameData.setSupportHDown(gameItem.getSupportHDown());
        gameData.setGameDesc(gameItem.getDldesc());
        // Queued with a null first argument and true, then started for this activity.
        clickManager.addTask(null, gameData, true);
        clickManager.startTasks(activity);
    }
}
