/*
 * Load-more handler for the pull-to-refresh history list that moves recordPage forward and
 * requests that page for the activity's lotteryId.
 */
package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.view.PullToRefreshListView;

class LoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    
    final XLLotteryDrawActivity activity;

    LoadMoreListener(XLLotteryDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Request the next page only while records remain to be loaded
        if (activity.recordInfo.getTotalCount() > activity.recordInfo.getHistory().size()) {
            // recordPage is incremented before the request, so after page 0 has loaded, the next
            // pull asks for page 1.
            activity.recordPage++;
            activity.requestLotteryHistory(activity.recordPage, activity.lotteryId);
        }
    }
}
