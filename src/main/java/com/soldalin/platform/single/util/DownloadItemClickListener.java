/*
 * Item-click handler that, after the ClickGuard throttle, takes the clicked row's item from the
 * adapter and passes it to ExitDialogHelper.startDownload.
 */
package com.soldalin.platform.single.util;

import android.view.View;
import android.widget.AdapterView;

import com.soldalin.platform.single.item.RecommendGameData;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickGuard.isFastClick())
            return;

        // The cast assumes the adapter holds RecommendGameData items; a null item is ignored.
        RecommendGameData gameItem = (RecommendGameData) parent.getItemAtPosition(position);
        if (gameItem != null) {
            ExitDialogHelper.startDownload(gameItem);
        }
    }
}
