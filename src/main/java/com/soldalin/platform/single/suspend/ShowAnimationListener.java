/*
 * Keeps the show gate closed throughout the slide-in animation. Its start, each repeat and its end
 * all write "isBanShowFinish" false, which stops showAd from dispatching another banner.
 */
package com.soldalin.platform.single.suspend;

import android.view.animation.Animation;

class ShowAnimationListener  implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.prefs.edit().putBoolean("isBanShowFinish", false).commit();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		owner.prefs.edit().putBoolean("isBanShowFinish", false).commit();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.prefs.edit().putBoolean("isBanShowFinish", false).commit();
	}

	ShowAnimationListener(BannerSuspensionView owner) {
		super();
		this.owner=owner;

	}
	final BannerSuspensionView owner;
}
