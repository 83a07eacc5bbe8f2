/*
 * Runs rotation animations on a target view, which setTargetView must supply before any animation
 * call. startSpin plays an endless 6 s rotation of 3600 degrees through CycleInterpolator(10), so
 * the view swings back and forth between -3600 and 3600 degrees ten times per cycle, and stopSpin
 * clears it. rotateTo plays one 500 ms turn from 0 to the given degree, holds the end pose, and
 * then ignores later rotateTo calls until enable() runs again.
 */
package com.soldalin.platform.single.draw;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class TurntableAnimator {
	RotateAnimation rotateAnimation;
	RotateAnimation spinAnimation;
	RotateAnimation loopAnimation;
	Animation.AnimationListener animationListener;
	private View targetView;
	Handler handler;
	float currentAngle;
	public void release() {
	}
	private boolean ready;
	public TurntableAnimator() {
		handler = new Handler();
		currentAngle = 0;
		ready = true;
	}

	public void rotateTo(int degree) {
		if (ready == false) {
			return;
		}
		// The pivot comes from the current width and height, so before layout (size 0) it sits at
		// the top-left corner.
		rotateAnimation = new RotateAnimation(0,
				degree, targetView.getWidth() / 2, targetView.getHeight() / 2);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillBefore(true);
		if(animationListener != null){
			rotateAnimation.setAnimationListener(animationListener);
		}
		targetView.clearAnimation();
		targetView.startAnimation(rotateAnimation);
		ready = false;
	}

	public void setTargetView(View view) {
		this.targetView = view;
	}

	public void setAnimationListener(Animation.AnimationListener listener) {
		this.animationListener = listener;
	}
	
	public void startSpin(){
		spinAnimation = new RotateAnimation(0, 360*10,
				targetView.getWidth() / 2, targetView.getHeight() / 2);
		spinAnimation.setDuration(6000);
		spinAnimation.setInterpolator(new CycleInterpolator(10));
		spinAnimation.setRepeatMode(RotateAnimation.RESTART);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		targetView.startAnimation(spinAnimation);
	}
	
	public void stopSpin(){
		targetView.clearAnimation();
	}
	public void enable(){
		ready = true;
	}
	public void disable(){
		ready = false;
	}
}
