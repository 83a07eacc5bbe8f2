/*
 * Reacts to the slide-out animation of a BannerSuspensionView. While the animation plays, the show
 * gate stays closed; when it ends, the shown mark is cleared and the owner hides the sliding view.
 */
package com.soldalin.platform.single.suspend;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	//动画结束后隐藏条幅
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.prefs.edit().putBoolean("isView", false).commit();
		owner.refreshVisibility();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		owner.prefs.edit().putBoolean("isBanShowFinish", false).commit();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.prefs.edit().putBoolean("isBanShowFinish", false).commit();
	}

	HideAnimationListener(BannerSuspensionView owner) {
		super();
		this.owner=owner;

	}
	final BannerSuspensionView owner;
}
