/*
 * Item-click handler for the list backed by ExitDialogHelper.recommendGames. It ends with a long
 * toast if AppInstallChecker finds the game installed, matched by package name and version code.
 * Otherwise it lets AdClickManager.handleExisting take the click. Failing that, it copies the item
 * into a RecommendGameData, then queues and starts it as a download. No ClickGuard throttle is
 * applied.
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

class ListItemInstallClickListener implements OnItemClickListener {

    private final Activity activity;

    ListItemInstallClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly as an index into recommendGames, so the adapter's rows
        // must match that list one to one.
        PointerGameData item = ExitDialogHelper.recommendGames.get(position);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("game", item.getGameId());
        // The installed check comes first, so an installed game never reaches the download
        // manager.
        if (AppInstallChecker.isInstalled(activity, item.getPackageName(), item.getVersionCode())) {
            Toast.makeText(activity, ResourceUtil.getString(activity, "xl_txt_game_installed"), Toast.LENGTH_LONG).show();
            return;
        }

        AdClickManager clickManager = AdClickManager.getInstance();
        // Reported as CLICK_SOURCE_RECOMMEND; a true return ends the click without a new task.
        if (clickManager.handleExisting(activity, item.getGameId(), item.getApkName(), item.getApkSize(), item.getPackageName(), item.getVersionCode(), ChannelConfig.CLICK_SOURCE_RECOMMEND))
            return;

        RecommendGameData gameData = new RecommendGameData();
        gameData.setGameId(item.getGameId());
        gameData.setGameName(item.getGameTitle());
        gameData.setApkName(item.getApkName());
        gameData.setGameDownloadUrl(item.getGameDownloadUrl());
        gameData.setApkSize(item.getApkSize());
        gameData.setGameIconUrl(item.getGameImgUrl());
        gameData.setHDownApkName(item.getHDownApkName());
        gameData.setSupportHDown(item.getSupportHDown());
        gameData.setGameDesc(item.getDldesc());
        // The task is queued with a null first argument and true, then started for this activity.
        clickManager.addTask(null, gameData, true);
        clickManager.startTasks(activity);
    }
}
