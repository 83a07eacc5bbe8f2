/*
 * Routes list-request results into the owning XLSuspensionView. A successful tag-46 response with
 * data feeds its games into the new or hot tab, chosen by the owner's listType, and sets that
 * tab's end flag when a batch is short. Error, state and progress callbacks, and tag-46 responses
 * with a failing code or no data, hide the loading bar and footer and remove the footer from the
 * new-game list. The listener works directly on the owner's package-visible fields, so those views
 * must exist before any request answers.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;

import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.RecommendGameData;

import java.util.ArrayList;
import java.util.List;

class RecommendResponseListener implements RequestCallback {
	final XLSuspensionView owner;

	RecommendResponseListener(XLSuspensionView view) {
		owner = view;
	}

	@Override
	public void onRequestState(ErrorReason errorReason, int requestTag) {
		owner.loadingBar.setVisibility(View.GONE);
		owner.loadingFooter.setVisibility(View.GONE);
		owner.newGameList.removeFooterView(owner.loadingFooter);
		// The hot tab's first-load progress goes too, so that the tab can request again.
		if (owner.progressLayout != null) {
			owner.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestError(int requestTag, int statusCode, int errorCode,
						  String errorMsg) {
		owner.loadingBar.setVisibility(View.GONE);
		owner.loadingFooter.setVisibility(View.GONE);
		owner.newGameList.removeFooterView(owner.loadingFooter);
		// The hot tab's first-load progress goes too, so that the tab can request again.
		if (owner.progressLayout != null) {
			owner.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestSuccess(int requestTag, BaseResponse response, int statusCode) {
		owner.logger.debug("requestTag = " + requestTag
				+ "__response data is = " + response.toString());

		// Responses with any other tag are ignored, so the loading views stay as they are.
		if (requestTag == 46) {
			GoodGameResponse getResponse = (GoodGameResponse) response;
			if (getResponse.getCode() == 0) {
				CrossRecommendData mCrossRecommendData = getResponse.getData();
				if(mCrossRecommendData != null){
					List<RecommendGameData> data = mCrossRecommendData.getCommonGamesList();
					if (owner.listType == XLSuspensionView.TAB_NEW) {
						// A batch under 10 items, or a null one, marks the new list as ended. For
						// example, 7 items set newListEnd and are still appended.
						if(data == null || data.size() < 10){
							owner.newListEnd = true;
						}
						owner.appendGames(data);
					} else {
						// The null test comes first, so a null batch always reaches the end
						// branch, even as the first hot response, and hotGames then stays null.
						if(data != null && (data.size() >= 10 || XLSuspensionView.hotGames == null)){
							// The first hot batch, full or not, creates the static hotGames list and
							// its adapter and hides progressLayout. Later full batches are appended.
							if(XLSuspensionView.hotGames == null) {
								//第一次加载热门数据
								owner.progressLayout.setVisibility(View.GONE);
								// hotGames is static and shared by every XLSuspensionView, so only
								// the first hot response across all instances builds the list and
								// adapter here.
								XLSuspensionView.hotGames = new ArrayList<RecommendGameData>();
								XLSuspensionView.hotGames.addAll(data);
								owner.hotAdapter = owner.new GameListAdapter(
										XLSuspensionView.hotGames);
								owner.hotGameList.setAdapter(owner.hotAdapter);
							}else{
								owner.appendGames(data);
							}
						}else{
							// A later hot batch under 10 items, or a null one, marks the hot list ended.
							owner.hotListEnd = true;
							owner.appendGames(data);
						}
					}
				}else {
					// A success code without data is handled like a failure as far as the loading
					// views go.
					owner.loadingBar.setVisibility(View.GONE);
					owner.loadingFooter.setVisibility(View.GONE);
					owner.newGameList.removeFooterView(owner.loadingFooter);
					owner.logger.debug("-tag 46 XLCrossRecommendData is null");
				}

			} else {
				owner.logger.debug("-response data failure");
				owner.loadingBar.setVisibility(View.GONE);
				owner.loadingFooter.setVisibility(View.GONE);
				owner.newGameList.removeFooterView(owner.loadingFooter);
			}
		}
	}

	@Override
	public void onProgress(long curSize, long totalSize, int requestTag) {
		owner.loadingBar.setVisibility(View.GONE);
		owner.loadingFooter.setVisibility(View.GONE);
		owner.newGameList.removeFooterView(owner.loadingFooter);
	}
}
