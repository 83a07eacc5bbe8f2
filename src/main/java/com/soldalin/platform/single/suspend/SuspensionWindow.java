/*
 * Manages a floating window added to the Activity's WindowManager. Its container holds the game
 * icon and/or the lottery view. show() builds the window parameters and calls showIcon, which
 * creates the views, lays them out through refresh and attaches the XLSuspensionView in one of two
 * styles. The package-private fields are shared state that the listener classes read and write
 * through their owner reference. show() must run before scheduleAutoHide, cancelAutoHide, isShown
 * or destroy, because it creates the handler, window manager and container they use.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ResourceUtil;

public class SuspensionWindow extends BaseSuspensionView {

    /**
     * These message codes are sent to windowHandler by requestShow and requestHide.
     */
    static final int MSG_SHOW = 1;
    static final int MSG_HIDE = 2;
    /**
     * This is the pixel step a move must exceed, measured from the last accepted position, before
     * the window drags.
     */
    static final int MOVE_THRESHOLD = 5;

    /**
     * This is recomputed from the container's visibility on every isShown call.
     */
    private boolean shown = true;

    /**
     * This is the edge the window last snapped to. It selects the popup gravity and the
     * side-specific selector drawable.
     */
    boolean alignedLeft = true;
    /**
     * 是否有过拖动事件
     */
    boolean moved = false;
    /**
     * IconClickListener fills this when opening the popup.
     */
    int[] containerLocation = new int[2];

    /**
     * These hold the raw position at down or at the last accepted move step.
     */
    float lastRawX = 0;
    float lastRawY = 0;
    /**
     * 跳转按钮dialog
     */
    SuspensionPopup popup;

    /**
     * 热门游戏列表
     */
    XLSuspensionView suspensionView;

    /**
     * 左右拖动view
     */
    LinearLayout container;

    /**
     * 悬浮icon最上层的window
     */
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    Display display;

    Activity activity;
    /**
     * Only LotteryTouchListener uses this. It is set on its down and cleared on its up.
     */
    boolean dragging;
    /**
     * 游戏列表的个数
     */
    int gameCount = 0;
    /**
     * touchOffsetX is the finger's x inside the touched view at down. downRawX and downRawY are
     * the gesture start used for the tap slop test.
     */
    int touchOffsetX;
    float downRawX;
    float downRawY;
    /**
     * 抽奖是否可用
     */
    boolean lotteryEnabled;


    /**
     * This is the data given to show. The no-argument refresh and the listeners reuse it.
     */
    CrossRecommendData gameBundle;
    /**
     * 悬浮列表样式
     */
    int style;

    private View.OnTouchListener lotteryTouchListener = new LotteryTouchListener(this);
    private View.OnTouchListener iconTouchListener = new IconTouchListener(this);
    View.OnClickListener iconClickListener = new IconClickListener(this);
    View.OnClickListener lotteryClickListener = new LotteryClickListener(this);
    View.OnTouchListener popupTouchListener = new PopupTouchListener(this);
    View.OnClickListener dismissPopupClickListener = new DismissPopupClickListener(this);
    private LayoutInflater inflater;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this object.
     */
    private Handler windowHandler = new WindowHandler(this);
    private static SuspensionWindow instance;

    public SuspensionWindow(Context context) {
        super(context);
        // The cast means a non-Activity context throws ClassCastException here.
        this.activity = (Activity) context;
    }

    /**
     * Lazy singleton; the context passed is kept until its Activity is destroyed (e.g. recreated
     * on rotation), and it must be an Activity because the constructor casts it.
     */
    public static SuspensionWindow getInstance(Context context) {
        if(instance == null || instance.activity.isDestroyed()) {
            instance = new SuspensionWindow(context);
        }

        return instance;
    }

    /**
     * The order matters. style must be set before attachSuspension, and refresh needs the
     * container and sharedView created first. The container is added to the window only after
     * refresh has filled it.
     */
    private void showIcon(final CrossRecommendData data) {
        this.style = data.getSuspendShowType();
        // The icon is created anew and replaces the shared iconView that the touch listener reads.
        this.iconView = new ImageView(this.activity);
        if(ChannelConfig.channelType == 1) {
            this.iconView.setImageResource(ResourceUtil.getDrawable(this.activity, "bd_suspend_icon_normal"));
        } else {
            this.iconView.setImageResource(ResourceUtil.getDrawable(this.activity, "xl_suspend_icon_normal"));
        }

        this.sharedView = inflater.inflate(ResourceUtil.getLayout(this.activity, "xl_su_lottery_view"), null);
        this.container = new LinearLayout(this.activity);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.refresh(data);
        this.windowManager.addView(this.container, this.layoutParams);
        this.attachSuspension(data);
    }

    /**
     * This rebuilds the container from data and does nothing until showIcon has created the
     * container. With games and lottery, the icon is at index 0 and the container drag uses
     * iconTouchListener. The lottery view is added at index 1, with its own listener, only when
     * the channel allows it and the data flag is 1. With games only, just the icon is added. With
     * lottery only, the lottery view becomes the only child and lotteryTouchListener goes on the
     * container. With neither, the container stays empty and SuspendViewManager is asked to show.
     */
    final void refresh(CrossRecommendData data) {
        if(this.container != null) {
            this.container.removeAllViews();
            // A null games list counts as zero games.
            this.gameCount = data.getCommonGamesList() == null ? 0 : data.getCommonGamesList().size();
            this.sharedViewState = this.gameCount;
            this.lotteryEnabled = PlatformImpl.getInstance().isLotteryAvailable();
            if(this.gameCount > 0) {
                // This resets to the left selector on every refresh. IconTouchListener picks the
                // side-specific one on the next up.
                this.placeholderResId = ResourceUtil.getDrawable(this.activity, "xl_suspension_btn_left_selector");
                this.sharedView.setVisibility(View.VISIBLE);
            } else if(this.lotteryEnabled) {
                this.sharedView.setVisibility(View.VISIBLE);
            }

            if(this.lotteryEnabled && this.gameCount > 0) {
                this.container.setOnTouchListener(this.iconTouchListener);
                this.container.addView(this.iconView, 0);
                if(ChannelConfig.lotteryAllowed) {
                    if(data.getFlagLotteryDraw() == 1) {
                        this.sharedView.setOnTouchListener(this.lotteryTouchListener);
                        this.container.addView(this.sharedView, 1);
                    }
                }
            } else if(this.gameCount > 0) {
                this.container.setOnTouchListener(this.iconTouchListener);
                this.container.addView(this.iconView, 0);
            } else if(this.lotteryEnabled) {
                if(ChannelConfig.lotteryAllowed) {
                    if(data.getFlagLotteryDraw() == 1) {
                        this.container.setOnTouchListener(this.lotteryTouchListener);
                        this.container.addView(this.sharedView, 0);
                    }
                }
            } else {
                SuspendViewManager.getInstance().requestShow();
            }

        }
    }

    /**
     * This rebuilds from the bundle stored by the last show call.
     */
    public void refresh() {
        refresh(gameBundle);
    }

    /**
     * Each call posts another hideRunnable without removing earlier ones. Removing the callbacks,
     * on a touch down or in cancelAutoHide, clears all pending posts together.
     */
    final void scheduleAutoHide() {
        if(this.activity!=null) {
            this.handler.postDelayed(this.hideRunnable, this.hideDelay);
        }
    }

    /**
     * This does nothing when there is no activity. Otherwise it creates the handler, window
     * manager, inflater and layout parameters that every later call relies on.
     */
    public void show(CrossRecommendData data) {
        if(this.activity!=null) {
            gameBundle = data;
            this.handler = new Handler();
            this.windowManager = this.activity.getWindowManager();
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.display = this.windowManager.getDefaultDisplay();
            this.layoutParams = new WindowManager.LayoutParams();
            // Left plus vertical center, so x counts from the left edge and y from the vertical
            // center.
            this.layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.layoutParams.format = PixelFormat.TRANSLUCENT;
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is an application-type window added through the Activity's own
            // WindowManager, so it belongs to that Activity's window.
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
            // NOT_FOCUSABLE leaves key input with the Activity.
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.showIcon(data);
        }
    }

    /**
     * Only VISIBLE counts as shown. INVISIBLE and GONE both give false.
     */
    public boolean isShown() {
        if(this.container.getVisibility() == View.VISIBLE) {
            this.shown = true;
        } else {
            this.shown = false;
        }

        return this.shown;
    }

    /**
     * MSG_SHOW is posted only when the container is not visible, and requestHide mirrors this for
     * MSG_HIDE.
     */
    public void requestShow() {
        if(!this.isShown()) {
            this.windowHandler.sendEmptyMessage(MSG_SHOW);
        }

    }

    /**
     * Style 0 inflates the pager layout and style 1 the list layout. Any other style leaves
     * suspensionView as it was, and auto-hide is armed in every case.
     */
    public void attachSuspension(CrossRecommendData data) {
        if(this.style == 0) {
            this.suspensionView = (XLSuspensionView) this.inflater.inflate(ResourceUtil.getLayout(this.activity, "xl_suspension_left_view"), null);
            this.suspensionView.setupPager(this, data);
        } else if(this.style == 1) {
            this.suspensionView = (XLSuspensionView) this.inflater.inflate(ResourceUtil.getLayout(this.activity, "xl_suspension_view2"), null);
            this.suspensionView.setupNewList(this, data);
        }

        this.scheduleAutoHide();
    }

    public void requestHide() {
        if(this.isShown()) {
            this.windowHandler.sendEmptyMessage(MSG_HIDE);
        }

    }

    /**
     * This clears the icon image, dismisses any popup, then removes the container's children and
     * the container from the WindowManager. The instance itself is kept, so getInstance returns
     * this object while its Activity lives, and show must run again to rebuild the window.
     */
    public void destroy() {
        this.iconView.setImageResource(0);
        this.iconView = null;
        if(this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }

        this.container.removeAllViews();
        this.windowManager.removeView(this.container);
        this.container = null;
        this.windowManager = null;
    }

    /**
     * paused is reset only when a popup was open, but auto-hide is re-armed either way.
     */
    public void dismissPopup() {
        if(this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
            paused = false;
        }

        this.scheduleAutoHide();
    }

    /**
     * This removes every pending post of hideRunnable.
     */
    public void cancelAutoHide() {
        this.handler.removeCallbacks(this.hideRunnable);
    }
}
