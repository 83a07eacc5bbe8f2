/*
 * Scroll listener that pages more recommended games into ExitDialogHelper's list. While the list
 * scrolls, reaching its end adds the loading footer if the list is not fully loaded. When
 * scrolling stops, it either reports that everything is loaded and removes the footer, or it
 * requests the next page once the last visible position reaches the number of loaded items. That
 * request bumps XLSuspensionView.hotPage and posts with ExitDialogHelper.dataCallback as the
 * callback. The loaded flag, set by the response handler, ends the paging.
 */
package com.soldalin.platform.single.util;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.suspend.XLSuspensionView;

class HotGameScrollListener implements OnScrollListener {

    @Override
    public void onScroll(AbsListView view, int first, int count, int total) {
        // The end is reached when first + count equals total; for example, rows 30 to 39 visible
        // out of 40 gives 40 == 40.
        final int last = first + count;
        if (last == total && total > 0 && ExitDialogHelper.exitListView != null && !ExitDialogHelper.loaded)
            ExitDialogHelper.addFooterIfVisible(view);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final int lastPosition;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // In this branch exitListView is used without a null check, so it must exist
                // whenever loaded is true.
                if (ExitDialogHelper.loaded) {
                    if (ExitDialogHelper.exitListView.getLastVisiblePosition() == ExitDialogHelper.exitListView.getCount() - 1)
                        Toast.makeText(ExitDialogHelper.context, "\u5df2\u52a0\u8f7d\u5168\u90e8\u70ed\u95e8\u6e38\u620f", Toast.LENGTH_SHORT).show();
                    if (ExitDialogHelper.exitListView.getFooterViewsCount() > 0)
                        ExitDialogHelper.exitListView.removeFooterView(ExitDialogHelper.footerView);
                    return;
                }

                if (!ExitDialogHelper.loaded && ExitDialogHelper.exitListView != null) {
                    ExitDialogHelper.addFooterIfVisible(view);
                    // requestCount keeps the last visible position, which also counts header and
                    // footer rows, and it is compared with the item count below.
                    ExitDialogHelper.requestCount = ExitDialogHelper.exitListView.getLastVisiblePosition();
                }

                ExitDialogHelper.logger.debug("--lastPosition = " + ExitDialogHelper.requestCount + "  ===list.size = " + ExitDialogHelper.gameItems.size());

                lastPosition = ExitDialogHelper.requestCount;

                // Example: with 20 items loaded and the footer visible at position 20, 20 >= 20
                // requests the next page; at position 15, no request is sent.
                if (lastPosition >= ExitDialogHelper.gameItems.size()) {
                    // hotPage is incremented before the request is built, so the request carries
                    // the new page number.
                    XLSuspensionView.hotPage++;
                    String request = RequestManager.getBuilder().buildParams(new int[]{1, XLSuspensionView.hotPage, 10});
                    ExitDialogHelper.logger.debug("-request exit good game data = " + request);
                    HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 46, request, ExitDialogHelper.dataCallback);
                }
                break;
        }
    }
}
