/*
 * AdapterView item-click handler that builds a RecommendGameData from the clicked PointerGameData
 * in prizeAdapter and starts its download through ExitDialogHelper. It copies the same fields as
 * ListItemClickCallback but passes false rather than true.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.AdapterView;

import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ExitDialogHelper;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    
    final XLLotteryDrawActivity activity;

    ListItemClickListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that ClickGuard flags as too fast return before any adapter lookup or object
        // creation.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // position indexes prizeAdapter directly, so the list's positions must line up one to one
        // with the adapter's items.
        PointerGameData data = (PointerGameData) activity.prizeAdapter.getItem(position);
        RecommendGameData game = new RecommendGameData();
        game.setGameId(data.getGameId());
        game.setGameName(data.getGameTitle());
        game.setApkName(data.getApkName());
        game.setGameDownloadUrl(data.getGameDownloadUrl());
        game.setApkSize(data.getApkSize());
        game.setGameIconUrl(data.getGameImgUrl());
        game.setHDownApkName(data.getHDownApkName());
        game.setSupportHDown(data.getSupportHDown());
        game.setGameDesc(data.getDldesc());
        ExitDialogHelper.downloadGameWithContext(game, false, activity);
    }
}
