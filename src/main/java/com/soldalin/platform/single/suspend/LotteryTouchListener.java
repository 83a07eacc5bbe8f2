/*
 * Handles touches on the lottery view. When the window has games, the lottery view is a child of a
 * container dragged by IconTouchListener. In that case down and move are consumed here without
 * action, and up always counts as a tap that opens the lottery. With no games and lottery enabled,
 * this listener sits on the container itself. It then repeats IconTouchListener's drag, edge-snap
 * and tap logic, with the dragging flag marking a gesture begun here.
 */
package com.soldalin.platform.single.suspend;

import android.view.MotionEvent;
import android.view.View;

import com.soldalin.platform.single.util.ResourceUtil;

class LotteryTouchListener implements View.OnTouchListener {
    final SuspensionWindow owner;

    LotteryTouchListener(SuspensionWindow window) {
        this.owner = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = view.onTouchEvent(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down keeps the whole gesture on this child, so the container's
                // drag listener does not receive it.
                if(this.owner.gameCount > 0) {
                    return true;
                }

                // dragging stops a second down from resetting the start point while a gesture is
                // still open.
                if(this.owner.lotteryEnabled && !this.owner.dragging) {
                    this.owner.dragging = true;
                    this.owner.moved = false;
                    this.owner.touchOffsetX = (int)event.getX();
                    this.owner.lastRawX = (int)event.getRawX();
                    this.owner.lastRawY = (int)event.getRawY();
                    this.owner.downRawX = event.getRawX();
                    this.owner.downRawY = event.getRawY();
                    this.owner.refresh(this.owner.gameBundle);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(this.owner.gameCount <= 0) {
                    // An up with no down recorded here, or with lottery now disabled, does
                    // nothing.
                    if(!this.owner.lotteryEnabled || !this.owner.dragging) {
                        break;
                    }

                    this.owner.dragging = false;
                    int upRawX = (int)event.getRawX();
                    int upRawY = (int)event.getRawY();
                    int[] location = new int[2];
                    this.owner.container.getLocationOnScreen(location);
                    int containerX = location[0];
                    // This is the same half-screen jump case as in IconTouchListener. The side
                    // comes from the container's position, and the method returns without a tap or
                    // auto-hide.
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

                    if(upRawX < this.owner.display.getWidth() / 2) {
                        this.owner.layoutParams.x = 0;
                        this.owner.alignedLeft = true;
                    } else {
                        this.owner.layoutParams.x = this.owner.display.getWidth();
                        this.owner.alignedLeft = false;
                    }

                    // The tap slop is one eighth of the lottery view's size.
                    int clickSlopX = SuspensionWindow.sharedView.getWidth() / 8;
                    int clickSlopY = SuspensionWindow.sharedView.getHeight() / 8;
                    if(Math.abs(upRawX - this.owner.downRawX) >= clickSlopX || Math.abs(upRawY - this.owner.downRawY) >= clickSlopY) {
                        this.owner.moved = true;
                    } else {
                        this.owner.moved = false;
                        this.owner.lotteryClickListener.onClick(SuspensionWindow.sharedView);
                        this.owner.scheduleAutoHide();
                    }

                    this.owner.windowManager.updateViewLayout(view, this.owner.layoutParams);
                    if(this.owner.gameCount > 0) {
                        SuspensionWindow.placeholderResId = this.owner.alignedLeft?ResourceUtil.getDrawable(this.owner.activity, "xl_suspension_btn_left_selector"):ResourceUtil.getDrawable(this.owner.activity, "xl_suspension_btn_right_selector");
                        SuspensionWindow.sharedView.setVisibility(View.VISIBLE);
                    } else if(this.owner.lotteryEnabled) {
                        SuspensionWindow.sharedView.setVisibility(View.VISIBLE);
                    }

                    this.owner.scheduleAutoHide();
                } else {
                    this.owner.moved = false;
                    this.owner.lotteryClickListener.onClick(SuspensionWindow.sharedView);
                    this.owner.scheduleAutoHide();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(this.owner.gameCount > 0) {
                    return true;
                }

                if(this.owner.lotteryEnabled) {
                    if(this.owner.dragging) {
                        int moveRawX = (int)event.getRawX();
                        int moveRawY = (int)event.getRawY();
                        // The drag uses the same per-step threshold as the icon drag. x is set
                        // absolutely and y by the delta.
                        if(Math.abs(moveRawX - this.owner.lastRawX) > SuspensionWindow.MOVE_THRESHOLD || Math.abs(moveRawY - this.owner.lastRawY) > SuspensionWindow.MOVE_THRESHOLD) {
                            this.owner.layoutParams.x = moveRawX - this.owner.touchOffsetX;
                            this.owner.layoutParams.y += (int)(moveRawY - this.owner.lastRawY);
                            this.owner.windowManager.updateViewLayout(view, this.owner.layoutParams);
                            this.owner.lastRawX = moveRawX;
                            this.owner.lastRawY = moveRawY;
                            this.owner.moved = true;
                        } else {
                            this.owner.moved = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                return handled;
        }
        // Returning true after a drag consumes the event.
        return this.owner.moved;


    }
}
