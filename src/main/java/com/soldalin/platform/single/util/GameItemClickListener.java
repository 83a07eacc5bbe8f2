/*
 * Item-click handler for the recommended-games list backed by ExitDialogHelper.recommendGames. A
 * game that AppInstallChecker finds installed, matched by package name and version code, only gets
 * a long toast. Otherwise AdClickManager.handleExisting may take over the click. If it does not,
 * the item is copied into a RecommendGameData, which is queued and started as a download. No
 * ClickGuard throttle is applied.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;

import java.util.HashMap;

class GameItemClickListener implements OnItemClickListener {

    private final Activity activity;

    GameItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes recommendGames directly, so header rows would shift it.
        PointerGameData item = ExitDialogHelper.recommendGames.get(position);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("game", item.getGameId());
        // The installed check comes before handleExisting, so an installed game never reaches the
        // download manager.
        if (AppInstallChecker.isInstalled(activity, item.getPackageName(), item.getVersionCode())) {
            Toast.makeText(activity, ResourceUtil.getString(activity, "xl_txt_game_installed"), Toast.LENGTH_LONG).show();
            return;
        }

        AdClickManager clickManager = AdClickManager.getInstance();
        // Reported as CLICK_SOURCE_RECOMMEND; a true return ends the click without creating a
        // task.
        if (clickManager.handleExisting(activity, item.getGameId(), item.getApkName(), item.getApkSize(), item.getPackageName(), item.getVersionCode(), ChannelConfig.CLICK_SOURCE_RECOMMEND))
            return;

        RecommendGameData gameData = new RecommendGameData();
        gameData.setGameId(item.getGameId());
        // The download name comes from getGameTitle; the other fields are copied one to one.
        gameData.setGameName(item.getGameTitle());
        gameData.setApkName(item.getApkName());
        gameData.setGameDownloadUrl(item.getGameDownloadUrl());
        gameData.setApkSize(item.getApkSize());
        gameData.setGameIconUrl(item.getGameImgUrl());
        gameData.setHDownApkName(item.getHDownApkName());
        gameData.setSupportHDown(item.getSupportHDown());
        gameData.setGameDesc(item.getDldesc());
        // The task is queued with a null first argument and true, and startTasks follows for this
        // activity.
        clickManager.addTask(null, gameData, true);
        clickManager.startTasks(activity);
    }
}
