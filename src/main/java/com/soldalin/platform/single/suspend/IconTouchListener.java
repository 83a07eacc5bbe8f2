/*
 * Handles dragging and tapping of the floating container when it shows the game icon. Down records
 * the start point and cancels the pending auto-hide. Move drags the window once a step exceeds
 * MOVE_THRESHOLD. Up snaps the window to the nearer screen edge, sorts taps from drags using a
 * slop of one eighth of the icon size, forwards taps to iconClickListener and re-arms auto-hide.
 * The moved flag it writes is both its return value and the flag the click listeners check.
 */
package com.soldalin.platform.single.suspend;

import android.view.MotionEvent;
import android.view.View;

import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ResourceUtil;

class IconTouchListener implements View.OnTouchListener {
    final SuspensionWindow owner;

    IconTouchListener(SuspensionWindow window) {
        this.owner = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view's own handling runs first so its pressed state still updates. Its result is
        // returned for cancel and other actions.
        boolean handled = view.onTouchEvent(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.moved = false;
                // touchOffsetX is the finger's x inside the view. Subtracting it while dragging
                // keeps the same point of the icon under the finger.
                this.owner.touchOffsetX = (int)event.getX();
                this.owner.lastRawX = (int)event.getRawX();
                this.owner.lastRawY = (int)event.getRawY();
                this.owner.downRawX = event.getRawX();
                this.owner.downRawY = event.getRawY();
                if(this.owner.activity!=null) {
                    // Removing all pending hides keeps the icon from vanishing mid-gesture. Up and
                    // cancel post a hide again.
                    this.owner.handler.removeCallbacks(this.owner.hideRunnable);
                }
                if(ChannelConfig.channelType == 1) {
                    SuspensionWindow.iconView.setImageResource(ResourceUtil.getDrawable(this.owner.activity, "bd_suspend_icon_normal"));
                } else {
                    SuspensionWindow.iconView.setImageResource(ResourceUtil.getDrawable(this.owner.activity, "xl_suspend_icon_normal"));
                }
                // This rebuilds the container's children from the stored gameBundle.
                this.owner.refresh(this.owner.gameBundle);
                break;
            case MotionEvent.ACTION_UP:
                int upRawX = (int)event.getRawX();
                int upRawY = (int)event.getRawY();
                int[] location = new int[2];
                this.owner.container.getLocationOnScreen(location);
                int containerX = location[0];
                // lastRawX is the last accepted move position, or the down position if there was
                // no move. For example, with a width of 1080, lastRawX 100 and an up at 700, the
                // distance of 600 is at least 540. The side is then taken from the container's
                // current x, and tap detection and auto-hide are skipped.
                if(Math.abs(upRawX - this.owner.lastRawX) >= this.owner.display.getWidth() / 2) {
                    if(containerX < this.owner.display.getWidth() / 2) {
                        this.owner.layoutParams.x = 0;
                        this.owner.alignedLeft = true;
                    } else {
                        this.owner.alignedLeft = false;
                    }

                    this.owner.windowManager.updateViewLayout(view, this.owner.layoutParams);
                    return false;
                }

                // Snap to the side the finger was released on. Left puts x at 0, and right puts x
                // at the display width.
                if(upRawX < this.owner.display.getWidth() / 2) {
                    this.owner.layoutParams.x = 0;
                    this.owner.alignedLeft = true;
                } else {
                    this.owner.layoutParams.x = this.owner.display.getWidth();
                    this.owner.alignedLeft = false;
                }

                // For a 96 px icon the slop is 12 px. Any displacement from the down point of 12
                // or more on either axis counts as a drag.
                int clickSlopX = SuspensionWindow.iconView.getWidth() / 8;
                int clickSlopY = SuspensionWindow.iconView.getHeight() / 8;
                if(Math.abs(upRawX - this.owner.downRawX) >= clickSlopX || Math.abs(upRawY - this.owner.downRawY) >= clickSlopY) {
                    this.owner.moved = true;
                } else {
                    this.owner.moved = false;
                    // A tap is forwarded as a click on the container, which opens the popup.
                    this.owner.iconClickListener.onClick(this.owner.container);
                }

                this.owner.windowManager.updateViewLayout(view, this.owner.layoutParams);
                if(this.owner.gameCount > 0) {
                    // The selector drawable follows the side the window snapped to.
                    SuspensionWindow.placeholderResId = this.owner.alignedLeft?ResourceUtil.getDrawable(this.owner.activity, "xl_suspension_btn_left_selector"):ResourceUtil.getDrawable(this.owner.activity, "xl_suspension_btn_right_selector");
                    SuspensionWindow.sharedView.setVisibility(View.VISIBLE);
                } else if(this.owner.lotteryEnabled) {
                    SuspensionWindow.sharedView.setVisibility(View.VISIBLE);
                }

                this.owner.scheduleAutoHide();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveRawX = (int)event.getRawX();
                int moveRawY = (int)event.getRawY();
                // Each step is measured from the last accepted position, not from down. With a
                // threshold of 5, a 5 px step is ignored and a 6 px step moves the window.
                if(Math.abs(moveRawX - this.owner.lastRawX) > SuspensionWindow.MOVE_THRESHOLD || Math.abs(moveRawY - this.owner.lastRawY) > SuspensionWindow.MOVE_THRESHOLD) {
                    // x is set absolutely. y is moved by the delta because the window's gravity
                    // makes y an offset from the vertical center.
                    this.owner.layoutParams.x = moveRawX - this.owner.touchOffsetX;
                    this.owner.layoutParams.y += (int)(moveRawY - this.owner.lastRawY);
                    this.owner.windowManager.updateViewLayout(view, this.owner.layoutParams);
                    this.owner.lastRawX = moveRawX;
                    this.owner.lastRawY = moveRawY;
                    this.owner.moved = true;
                } else {
                    this.owner.moved = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture re-arms the hide that its down removed.
                this.owner.scheduleAutoHide();
                return handled;
            default:
                return handled;
        }
        // Returning true after a drag consumes the event.
        return this.owner.moved;
    }
}
