/*
 * Callback for the paged recommended-games request, which fills ExitDialogHelper's static lists. A
 * reply with tag 46 and code 0 appends its games to gameItems, gameIconUrls and
 * XLSuspensionView.hotGames. On the first load it then builds the list view and shows the dialog;
 * on later pages it removes the loading footer and refreshes the adapter. Every other outcome,
 * including errors, state changes and progress events, only dismisses the progress indicator.
 */
package com.soldalin.platform.single.util;

import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.suspend.XLSuspensionView;

import java.util.ArrayList;
import java.util.List;

class GoodGameResponseHandler implements RequestCallback {

    @Override
    public void onRequestError(int tag, int key, int errorCode, String msg) {
        ExitDialogHelper.dismissProgress();
    }

    @Override
    public void onRequestSuccess(int requestTag, BaseResponse baseResponse, int key) {
        ExitDialogHelper.logger.debug("requestTag = " + requestTag + "__response data is = " + baseResponse.toString());
        // Only tag 46 is handled; any other tag is logged and treated as a failure.
        if (requestTag == 46) {
            GoodGameResponse goodGameResponse = (GoodGameResponse) baseResponse;
            if (goodGameResponse.getCode() == 0) {
                CrossRecommendData crossRecommendData = goodGameResponse.getData();
                if (crossRecommendData != null) {
                    List<RecommendGameData> data = crossRecommendData.getCommonGamesList();
                    // A page with fewer than 10 items, or with no list, sets loaded, which the
                    // scroll listener checks before asking for more. For example, a page of 7 sets
                    // it, while a page of exactly 10 leaves it false so that another page can be
                    // requested.
                    if (null == data || data.size() < 10)
                        ExitDialogHelper.loaded = true;

                    // The items go into three collections in step: gameItems, their icon URLs in
                    // gameIconUrls, and hotGames. A reply without a list adds nothing.
                    if (data != null) {
                        ExitDialogHelper.gameItems.addAll(crossRecommendData.getCommonGamesList());
                        for (RecommendGameData d : data)
                            ExitDialogHelper.gameIconUrls.add(d.getGameIconUrl());
                        // hotGames is created on the first page that has data, and then appended
                        // to.
                        if (XLSuspensionView.hotGames == null)
                            XLSuspensionView.hotGames = new ArrayList<RecommendGameData>();
                        XLSuspensionView.hotGames.addAll(crossRecommendData.getCommonGamesList());
                    }

                    // When dataLoaded is set, the list already exists, so only the footer is
                    // removed and the adapter is told about the appended rows. Otherwise the list
                    // is set up and the dialog is shown for the first time.
                    if (ExitDialogHelper.dataLoaded) {
                        if (ExitDialogHelper.exitListView != null)
                            ExitDialogHelper.exitListView.removeFooterView(ExitDialogHelper.footerView);
                        // exitListView is null-checked but exitAdapter is not, so dataLoaded must
                        // only be true once the adapter exists.
                        ExitDialogHelper.exitAdapter.notifyDataSetChanged();
                    } else {
                        ExitDialogHelper.setupListView();
                        ExitDialogHelper.showExitDialog();
                        ExitDialogHelper.dismissProgress();
                    }

                } else {
                    ExitDialogHelper.dismissProgress();
                    ExitDialogHelper.logger.debug("-exit dialog goodGame button return data is null");
                }
            } else {
                ExitDialogHelper.dismissProgress();
                ExitDialogHelper.logger.debug("-exit dialog goodGame response is error code =" + goodGameResponse.getCode());
            }

        } else {
            ExitDialogHelper.dismissProgress();
            ExitDialogHelper.logger.debug("-tag 46 request failure");
        }
    }

    @Override
    public void onProgress(long current, long total, int tag) {
        // A progress event also dismisses the indicator, as every path except the success path
        // does.
        ExitDialogHelper.dismissProgress();
    }

    @Override
    public void onRequestState(RequestCallback.ErrorReason errorReason, int requestTag) {
        ExitDialogHelper.dismissProgress();
    }

}
