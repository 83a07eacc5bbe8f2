/*
 * Applies banner view changes on the thread whose Looper this Handler was created on, so timer
 * tasks and other callers send message codes here instead of touching views directly. Each code
 * maps to one step on the owning BannerSuspensionView: show or hide the fixed banner, show or hide
 * the sliding banner, start the slide-out animation, or run the delayed first show. It reads and
 * writes the owner's package-visible fields and its "isShow" preferences.
 */
package com.soldalin.platform.single.suspend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.soldalin.platform.single.util.ResourceUtil;

class BannerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Every message, whatever its code, first marks the banner as finished, which reopens the
        // gate that showAd checks before dispatching a new banner.
        owner.prefs.edit().putBoolean("isBanShowFinish", true).commit();
        super.handleMessage(msg);
        switch (msg.what) {
            // 显示固定条幅
            case BannerSuspensionView.MSG_SHOW_FIX:
                // The flag is read again because saveDismissState may have cleared it since the
                // banner was built; when it is cleared, the fixed banner stays hidden.
                owner.bannerEnabled=owner.prefs.getBoolean("isBannerViewShow", true);
                if (owner.fixView != null&&owner.bannerEnabled) {
                    owner.fixView.setVisibility(View.VISIBLE);
                    owner.closeButton.setBackgroundResource(ResourceUtil.getDrawableId(owner.context,
                            "xl_banner_close_icon_normal"));

                }
                break;
            // 隐藏固定条幅
            case BannerSuspensionView.MSG_HIDE_FIX:
                if (owner.fixView != null) {
                    owner.fixView.setVisibility(View.GONE);
                    owner.saveDismissState();
                }
                break;
            // 显示滑动条幅
            case BannerSuspensionView.MSG_SHOW_SLIDE:
                if (owner.slideView != null && owner.slideLayout != null) {
                    owner.slideView.setVisibility(View.VISIBLE);
                    if(owner.slideLayout!=null){
                        owner.scheduleAutoHide();
                    }
                }
                break;
            // 隐藏滑动条幅
            case BannerSuspensionView.MSG_HIDE_SLIDE:
                if (owner.slideView != null) {
                    owner.slideView.setVisibility(View.GONE);
                    owner.saveDismissState();
                }
                break;
            // 滑动条幅自动隐藏
            case BannerSuspensionView.MSG_SLIDE_OUT:
                // slideLayout is set to null after the animation starts, so a repeated slide-out
                // message does nothing and requestShow stops sending show-slide messages for this
                // banner.
                if (owner.slideLayout != null) {
                    owner.slideLayout.startAnimation(owner.slideOutAnimation);
                    owner.slideLayout= null;
                }
                break;
            // 延迟到期后展示广告
            case BannerSuspensionView.MSG_RESHOW_AD:
                // viewType 0 is the fixed banner and 1 the sliding one; any other value shows
                // nothing.
                if (owner.viewType == 0) {
                    owner.showFixBanner(owner.adItem);
                }else if (owner.viewType == 1) {
                    owner.showSlideBanner(owner.adItem);
                }
                break;
        }
    }
    BannerHandler(BannerSuspensionView owner) {
        super();
        this.owner=owner;

    }
   final BannerSuspensionView owner;
}
