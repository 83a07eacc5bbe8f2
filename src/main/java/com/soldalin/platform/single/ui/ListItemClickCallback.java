/*
 * Item-selection callback for the prize list that turns the chosen adapter entry into a download
 * request. After a fast-click check, it copies fields from a PointerGameData into a new
 * RecommendGameData. It then passes that object to ExitDialogHelper with the flag set to true and
 * the activity as context.
 */
package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.adapter.prize.OnItemSelectedListener;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ExitDialogHelper;

class ListItemClickCallback implements OnItemSelectedListener {
    
    final XLLotteryDrawActivity activity;

    ListItemClickCallback(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // The cast requires every prizeAdapter item to be a PointerGameData; any other type throws
        // ClassCastException here.
        PointerGameData data = (PointerGameData) activity.prizeAdapter.getItem(index);
        RecommendGameData game = new RecommendGameData();
        game.setGameId(data.getGameId());
        // Field names differ between the two types: gameTitle becomes gameName, gameImgUrl becomes
        // gameIconUrl and dldesc becomes gameDesc.
        game.setGameName(data.getGameTitle());
        game.setApkName(data.getApkName());
        game.setGameDownloadUrl(data.getGameDownloadUrl());
        game.setApkSize(data.getApkSize());
        game.setGameIconUrl(data.getGameImgUrl());
        game.setHDownApkName(data.getHDownApkName());
        game.setSupportHDown(data.getSupportHDown());
        game.setGameDesc(data.getDldesc());
        ExitDialogHelper.downloadGameWithContext(game, true, activity);
    }
}
