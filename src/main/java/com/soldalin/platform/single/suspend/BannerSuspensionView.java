/*
 * Shows an advertising banner as a window over the current Activity, either fixed or sliding in
 * from the top and back out after a delay. Callers take the shared instance and call showAd, which
 * builds layout parameters through initAdView and hands off to dispatchShow; ad type 0 waits one
 * second on a Timer, ad type 1 shows at once. Timer tasks route view changes through BannerHandler
 * message codes, and the slide animations report back through their listeners. Shared state lives
 * in the "isShow" preferences: "isBanShowFinish" gates new shows, "isBannerViewShow" allows the
 * banner, "isView" marks one shown.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.item.ad.AdItem;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告横幅悬浮管理类
 */
public class BannerSuspensionView extends BaseSuspensionView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Lazily created singleton; the caller's context is kept until its Activity is destroyed, and
     * later calls ignore their argument until then.
     */
    private static BannerSuspensionView instance = null;

    // 更新界面消息
    static final int MSG_SHOW_FIX      = 1;
    static final int MSG_HIDE_FIX      = 2;
    static final int MSG_SHOW_SLIDE    = 3;
    static final int MSG_HIDE_SLIDE    = 4;
    static final int MSG_SLIDE_OUT     = 5;
    /**
     * Sent by DelayedTask when the one-second wait for ad type 0 ends.
     */
    static final int MSG_RESHOW_AD     = 6;

    private Handler bannerHandler;
    /**
     * Taken from the ad item: 0 delays the first show by one second and 1 shows at once.
     * DelayedTask sets it to -1 after the delayed show.
     */
    private int     adType;

    AdItem adItem;
    /**
     * 0 selects the fixed banner and 1 the sliding banner. The value also sets the layout size and
     * picks the image view that receives the picture.
     */
    int viewType;

    RelativeLayout fixView;
    private RelativeLayout fixDownloadLayout;
    ImageView closeButton;
    private ImageView fixImageView;

    /**
     * Set by showAd; true gives 15% of the screen height, false 10%.
     */
    private boolean fullWidth = false;

    /**
     * The value of "isView" read once in the constructor; showAd dispatches only when it was
     * false.
     */
    private boolean viewShown;
    /**
     * Cached by isVisible and returned unchanged when neither banner view exists.
     */
    private boolean visible;
    private boolean bannerFinished;
    boolean         bannerEnabled;

    /**
     * A single timer serves both the one-second delayed show and the eight-second auto hide, so
     * scheduling either one cancels the other.
     */
    private Timer     timer;
    private DelayedTask timerTask;

    private ActivityManager      activityManager;
    private WindowManager        windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater       inflater;

    Context           context;
    RelativeLayout    slideView;
    /**
     * The inner layout the slide animations run on; it is set to null once the slide-out starts.
     */
    RelativeLayout    slideLayout;
    private ImageView slideImageView;
    private TranslateAnimation slideInAnimation;
    TranslateAnimation         slideOutAnimation;

    SharedPreferences prefs;

    /**
     * The cached context is cast to Activity, so it must be one. A new instance replaces the old
     * one once that Activity is destroyed.
     */
    public static BannerSuspensionView getInstance(Context context) {
        if (instance == null || ((Activity) instance.context).isDestroyed()) {
            instance = new BannerSuspensionView(context);
        }
        return instance;
    }

    public BannerSuspensionView(Context context) {
        super(context);
        this.context = context;
        bannerHandler = new BannerHandler(this);

        // The constructor forces both flags to true, so the two reads below always yield true.
        // "isView" is read first and keeps whatever an earlier instance left there.
        prefs = this.context.getSharedPreferences("isShow", Context.MODE_PRIVATE);
        viewShown     = prefs.getBoolean("isView", false);
        prefs.edit().putBoolean("isBanShowFinish", true).commit();
        prefs.edit().putBoolean("isBannerViewShow", true).commit();
        bannerFinished = prefs.getBoolean("isBanShowFinish", true);
        bannerEnabled  = prefs.getBoolean("isBannerViewShow", true);
    }

    /**
     * 统一广告点击处理方法
     * @param v          被点击的视图
     * @param fromFix    是否来自固定条幅（true=固定条幅，false=滑动条幅）
     */
    private void handleAdClick(View v, boolean fromFix) {
        // Only views whose tag was set by toBannerItem are handled; any other view is ignored.
        if (!(v.getTag() instanceof RecommendGameData)) {
            return;
        }

        RecommendGameData game = (RecommendGameData) v.getTag();
        AdClickManager clickManager = AdClickManager.getInstance();

        // The source tells the download which banner the click came from.
        int source = fromFix ? ChannelConfig.BANNER_FIX_SOURCE : ChannelConfig.BANNER_SLIDE_SOURCE;

        boolean installed = clickManager.download(
                context,
                game.getGameId(),
                game.getApkName(),
                game.getApkSize(),
                game.getPackageName(),
                game.getVersionCode(),
                source
        );

        // When download returns false, the game page opens instead and hideRunnable is posted
        // after hideDelay, which is 4000 ms by default.
        if (!installed) {
            clickManager.openGamePage(null, game, false);
            clickManager.setContext(context);
            scheduleHide();
        }
    }

    /**
     * 判断 app 是否在前台
     */
    private boolean isAppInForeground(Context context) {
        // The manager is fetched lazily and shared with isLauncherForeground and showAd.
        if (activityManager == null) {
            activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                activityManager.getRunningAppProcesses();

        // A null process list means the app does not count as being in the foreground.
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                // 进程前台且包名匹配
                if (process.processName.equals(context.getPackageName())
                        && process.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化固定悬浮条幅
     * @param adItem 广告条目
     */
    final void showFixBanner(AdItem adItem) {
        // A banner is built only while the app's own process is in the foreground and no home
        // screen is on top. Otherwise the call does nothing, and no stats event is sent.
        if (context != null
                && !isLauncherForeground()
                && isAppInForeground(context)) {

            // 发送统计：广告条展示（固定类型）
            StatsManager.getInstance().sendRecommend(
                    "ads_show", "", "", 2);

            // 标记“条幅未完成”状态
            prefs.edit().putBoolean("isBanShowFinish", false).commit();

            // 创建并初始化固定条幅布局
            fixView = (RelativeLayout) inflater.inflate(
                    ResourceUtil.getLayoutId(context, "xl_banner_fix_view"), null);
            fixDownloadLayout = (RelativeLayout) fixView.findViewById(
                    ResourceUtil.getViewId(context, "rl_banner_fix_download"));
            fixDownloadLayout.setOnClickListener(this);
            // The tag carries the ad data that handleAdClick reads when the banner is tapped.
            fixDownloadLayout.setTag(toBannerItem(adItem));

            // 关闭按钮初始化
            closeButton = (ImageView) fixView.findViewById(
                    ResourceUtil.getViewId(context, "iv_banner_fix_close"));
            // The close button gets a touch listener rather than a click listener; onTouch swaps
            // its icon and records the dismissal.
            closeButton.setOnTouchListener(this);

            // 广告图片视图
            fixImageView = (ImageView) fixView.findViewById(
                    ResourceUtil.getViewId(context, "iv_banner_fix"));

            // 将布局添加到窗口
            windowManager.addView(fixView, layoutParams);

            // The view is added to the window before its image is set. Without a network, the
            // bundled "banner_normal" drawable is shown instead.
            if (NetworkChecker.isNetworkAvailable()) {
                // 有网络
                loadAdImage(adItem);
            } else {
                // 无网络
                showPlaceholderImage();
            }
        }
    }

    /**
     * 初始化滑动悬浮条幅
     * @param adItem 广告条目
     */
    final void showSlideBanner(AdItem adItem) {
        // The same foreground and launcher checks as showFixBanner apply here; createAnimations
        // must run before slideLayout starts its slide-in.
        if (context != null
                && !isLauncherForeground()
                && isAppInForeground(context)) {

            // 发送统计：广告条展示（滑动类型）
            StatsManager.getInstance().sendRecommend(
                    "ads_show", "", "", 1);

            // 创建进场/出场动画
            createAnimations();

            // 标记“条幅未完成”状态
            prefs.edit().putBoolean("isBanShowFinish", false).commit();

            // 创建并初始化滑动条幅布局
            slideView = (RelativeLayout) inflater.inflate(
                    ResourceUtil.getLayoutId(context, "xl_banner_slide_view"), null);
            slideImageView = (ImageView) slideView.findViewById(
                    ResourceUtil.getViewId(context, "iv_banner_slide"));
            slideImageView.setOnClickListener(this);
            slideImageView.setTag(toBannerItem(adItem));

            // 滑动布局对象（用于动画控制）
            slideLayout = (RelativeLayout) slideView.findViewById(
                    ResourceUtil.getViewId(context, "rl_banner_slide"));

            // 启动滑动进场动画
            slideLayout.startAnimation(slideInAnimation);

            // 将布局添加到窗口
            windowManager.addView(slideView, layoutParams);

            // Offline, the "slide_normal" drawable is used. scheduleAutoHide then starts the
            // eight-second timer whose task sends the slide-out message.
            if (NetworkChecker.isNetworkAvailable()) {
                // 有网络
                loadAdImage(adItem);
            } else {
                // 无网络
                showPlaceholderImage();
            }

            // 计时自动隐藏
            scheduleAutoHide();
        }
    }

    /**
     * 将广告条目中的字段复制到 RecommendGameData
     * @param item 广告数据
     * @return      RecommendGameData 实例
     */
    private RecommendGameData toBannerItem(AdItem item) {
        // Builds a fresh object on each call from ten fields of the ad; the ad's image URL goes
        // into the icon URL field.
        RecommendGameData data = new RecommendGameData();
        data.setGameId(item.getGameId());
        data.setGameName(item.getGameName());
        data.setApkName(item.getApkName());
        data.setGameDownloadUrl(item.getDownloadUrl());
        data.setApkSize(item.getApkSize());
        data.setGameIconUrl(item.getImageUrl());
        data.setHDownApkName(item.getHDownApkName());
        data.setSupportHDown(item.getSupportHDown());
        data.setGameDesc(item.getGameDesc());
        data.setPackageName(item.getPackageName());
        return data;
    }

    /**
     * 创建滑动进场/出场动画
     */
    private void createAnimations() {
        // 向下滑入
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // The slide-in moves from one own height above (-1.0) down to the resting place over 3000
        // ms, and fillAfter keeps the end position.
        slideInAnimation.setDuration(3000);
        slideInAnimation.setFillAfter(true);

        // 向上滑出
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        // The slide-out mirrors it, ending one height above. fillAfter keeps it there until
        // HideAnimationListener triggers the hide.
        slideOutAnimation.setDuration(3000);
        slideOutAnimation.setFillAfter(true);

        // Both listeners hold this owner so they can write the preference flags, and so
        // refreshVisibility runs when the slide-out ends.
        slideInAnimation.setAnimationListener(
                new ShowAnimationListener(this));
        slideOutAnimation.setAnimationListener(
                new HideAnimationListener(this));
    }

    /**
     * 通过 Handler 延迟执行隐藏任务
     */
    private void scheduleHide() {
        if (context != null) {
            // hideRunnable runs after hideDelay on the handler's thread; cancelScheduledHide
            // removes it if it is still pending.
            handler.postDelayed(hideRunnable, hideDelay);
        }
    }

    /**
     * 判断当前前台 Activity 是否为 Launcher
     */
    private boolean isLauncherForeground() {
        boolean isLauncher = false;
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager)
                        context.getSystemService(Context.ACTIVITY_SERVICE);
            }
            List<ActivityManager.RunningTaskInfo> taskList =
                    activityManager.getRunningTasks(1);
            // Any failure, such as an empty task list or a refused query, falls into the catch and
            // counts as not the launcher.
            ComponentName topActivity = taskList.get(0).topActivity;

            if (getHomePackages().contains(topActivity.getPackageName())) {
                isLauncher = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 异常时默认置为 false
            isLauncher = false;
        }
        return isLauncher;
    }

    /**
     * 获取系统所有桌面应用包名列表
     */
    private List<String> getHomePackages() {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Every app answering the HOME intent counts, so a device with several launchers yields
        // several names.
        List<ResolveInfo> infos = pm.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 关闭操作后统一重置状态
     */
    final void saveDismissState() {
        // Dismissing turns the banner off, reopens the show gate and clears the shown mark. Three
        // separate commits write these values one by one.
        prefs.edit().putBoolean("isBannerViewShow", false).commit();
        prefs.edit().putBoolean("isBanShowFinish", true).commit();
        prefs.edit().putBoolean("isView", false).commit();
    }

    /**
     * 获取文件名（从路径中提取文件名部分）
     *
     * @param pathName 文件路径
     * @return 文件名
     */
    public String getFileName(String pathName) {
        // For "dir/sub/app.apk" the last slash is at index 7 and the result is "app.apk". Null and
        // slash-free paths come back unchanged, and a trailing slash yields an empty string.
        String fileName = pathName;
        if (fileName != null) {
            int slashIndex = fileName.lastIndexOf("/");
            if (slashIndex != -1) {
                fileName = fileName.substring(slashIndex + 1);
            }
        }
        return fileName;
    }

    /**
     * 根据设备分辨率与横幅类型重新计算悬浮条幅尺寸
     */
    public void updateLayoutSize() {
        // Example: on a 1080x1920 display with fullWidth true and viewType 1, the height is
        // (int)(1920*0.15)=288 and the width is (int)(1080*0.5)=540.
        Display display = windowManager.getDefaultDisplay();
        if (fullWidth) {
            if (viewType == 0) {
                // 固定横幅全屏宽度
                layoutParams.height = (int) (display.getHeight() * 0.15);
                layoutParams.width  = display.getWidth();
            } else {
                // 滑动横幅填充屏幕一半
                layoutParams.height = (int) (display.getHeight() * 0.15);
                layoutParams.width  = (int) (display.getWidth() * 0.5);
            }
        } else {
            if (viewType == 0) {
                // 默认固定横幅全宽
                layoutParams.height = (int) (display.getHeight() * 0.10);
                layoutParams.width  = display.getWidth();
            } else {
                // 默认滑动横幅填充 70% 屏幕宽度
                layoutParams.height = (int) (display.getHeight() * 0.10);
                layoutParams.width  = (int) (display.getWidth() * 0.70);
            }
        }
    }

    /**
     * 初始化广告视图及布局参数
     */
    public void initAdView(AdItem adItem) {
        // context must be an Activity; the banner window is of type TYPE_APPLICATION and is added
        // through that Activity's WindowManager.
        viewType      = adItem.getViewType();
        windowManager = ((Activity) context).getWindowManager();
        layoutParams  = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        layoutParams.format  = PixelFormat.TRANSLUCENT;
        layoutParams.type    = WindowManager.LayoutParams.TYPE_APPLICATION;
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the banner reach the window behind
        // it and keep key focus away from the banner.
        layoutParams.flags   = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // This replaces the base-class Handler with one on the calling thread's Looper, which
        // scheduleHide and cancelScheduledHide then use.
        handler = new Handler();

        // 根据布局类型重设尺寸
        updateLayoutSize();
    }

    /**
     * 展示广告条幅入口
     */
    public void showAd(AdItem adItem, boolean fullWidth) {
        if (context == null) return;

        if (activityManager == null) {
            activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // adItem is kept for the delayed show in BannerHandler and for the click type check in
        // onClick.
        this.adItem    = adItem;
        this.fullWidth = fullWidth;

        // 读取是否允许/已完成展示的配置
        bannerEnabled  = prefs.getBoolean("isBannerViewShow", true);
        bannerFinished = prefs.getBoolean("isBanShowFinish", true);

        // initAdView runs on every call, so windowManager and layoutParams are rebuilt even after
        // removeAdView cleared them.
        initAdView(adItem);

        // 满足条件才真正展示
        if (bannerFinished && !viewShown) {
            prefs.edit().putBoolean("isView", true).commit();
            dispatchShow(adItem);
        }
    }

    /**
     * 使用 ImageLoader 异步加载图片
     */
    public void loadImage(String url, ImageView imageView) {
        // When offline, or when getImageLoader returns null, the image view is left as it is.
        if (NetworkChecker.isNetworkAvailable()) {
            ImageLoader imageLoader =
                    ImageLoaderHolder.getInstance().getImageLoader();
            if (imageLoader != null) {
                imageLoader.displayImage(url, imageView);
            }
        }
    }

    /**
     * 首次展示前的延迟处理
     */
    public void scheduleDelayedShow() {
        // Closing the gate first keeps showAd from dispatching a second banner during the
        // one-second wait.
        prefs.edit().putBoolean("isBanShowFinish", false).commit();

        try {
            // An earlier timer is cancelled, so its pending task cannot fire as well.
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            timerTask = null;

            timer     = new Timer();
            timerTask = new DelayedTask();
            // The task runs on the Timer's own thread, which is why it only sends messages to
            // bannerHandler.
            timer.schedule(timerTask, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类型分发展示逻辑
     */
    public void dispatchShow(AdItem adItem) {
        adType = adItem.getAdType();

        // When the banner is disabled, or the ad type is neither 0 nor 1, nothing is shown.
        if (bannerEnabled) {
            if (adType == 0) {
                // 延迟后才展示
                scheduleDelayedShow();
            } else if (adType == 1) {
                // 立即展示
                if (viewType == 0) {
                    showFixBanner(adItem);
                } else if (viewType == 1) {
                    showSlideBanner(adItem);
                }
            }
        }
    }

    /**
     * 启动 8 秒计时，到时滑出条幅
     */
    public void scheduleAutoHide() {
        // This uses the same timer as scheduleDelayedShow, so calling it cancels a pending delayed
        // show.
        prefs.edit().putBoolean("isBanShowFinish", false).commit();

        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            timerTask = null;

            timer     = new Timer();
            timerTask = new DelayedTask();
            // 8000 ms later DelayedTask sends MSG_SLIDE_OUT, unless adType is still 0.
            timer.schedule(timerTask, 8000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据条幅类型加载广告图片
     */
    public void loadAdImage(AdItem adItem) {
        // Uses the image view created by showFixBanner or showSlideBanner for the current
        // viewType.
        if (viewType == 0) {
            fixImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            loadImage(adItem.getImageUrl(), fixImageView);
        } else if (viewType == 1) {
            slideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            loadImage(adItem.getImageUrl(), slideImageView);
        }
    }

    /**
     * 无网络时显示占位图
     */
    public void showPlaceholderImage() {
        if (viewType == 0) {
            fixImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            fixImageView.setImageResource(
                    ResourceUtil.getDrawableId(context, "banner_normal"));
        } else if (viewType == 1) {
            slideImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            slideImageView.setImageResource(
                    ResourceUtil.getDrawableId(context, "slide_normal"));
        }
    }

    /**
     * 判断当前视图是否可见
     */
    public boolean isVisible() {
        // The fixed banner is checked first; the sliding view is consulted only when no fixed view
        // exists.
        if (fixView != null) {
            visible = (fixView.getVisibility() == View.VISIBLE);
        } else if (slideView != null) {
            visible = (slideView.getVisibility() == View.VISIBLE);
        }
        return visible;
    }

    /**
     * 请求显示条幅
     */
    public void requestShow() {
        // Showing goes through bannerHandler so the visibility change happens on its thread. A
        // sliding banner needs slideLayout, which is null after its slide-out starts.
        if (fixView != null) {
            bannerHandler.sendEmptyMessage(MSG_SHOW_FIX);
        } else if (slideView != null && slideLayout != null) {
            bannerHandler.sendEmptyMessage(MSG_SHOW_SLIDE);
        }
    }

    /**
     * 刷新条幅可见性
     */
    public void refreshVisibility() {
        // The fixed banner is hidden only when the preference is off, while an existing sliding
        // view is hidden in any case. HideAnimationListener relies on this second branch.
        bannerEnabled = prefs.getBoolean("isBannerViewShow", true);
        if (fixView != null && !bannerEnabled) {
            bannerHandler.sendEmptyMessage(MSG_HIDE_FIX);
        } else if (slideView != null) {
            bannerHandler.sendEmptyMessage(MSG_HIDE_SLIDE);
        }
    }

    /**
     * 把广告视图从 WindowManager 移除
     */
    public void removeAdView() {
        // Only one view is removed, with the fixed one taking precedence. windowManager is then
        // cleared, so a later show needs initAdView, as showAd does, before adding views.
        if (fixView != null) {
            windowManager.removeView(fixView);
            fixView.removeAllViews();
            fixView = null;
        } else if (slideView != null) {
            windowManager.removeView(slideView);
            slideView.removeAllViews();
            slideView = null;
        }
        windowManager = null;
    }

    /**
     * 取消延迟隐藏
     */
    public void cancelScheduledHide() {
        handler.removeCallbacks(hideRunnable);
    }

    // ---------------- OnClickListener 实现 ----------------
    @Override
    public void onClick(View v) {
        // Click type 1 is checked before the view id: the ad is not opened, no click stats are
        // sent, and the SDK callback is replaced with one that ignores responses.
        final int ROLL_BACK        = 1;

        int id = v.getId();
        // Returns early, before any state changes, when ClickGuard.isFastClick(500L) is true.
        if (ClickGuard.isFastClick(500L)) {
            return;
        }

        if (adItem.getClickType() == ROLL_BACK) {
            // 不做广告跳转
            PlatformImpl.getInstance().setCallBack(
                    new NoOpCallBack());
            saveDismissState();
        } else if (id == ResourceUtil.getViewId(context, "rl_banner_fix_download")) {
            saveDismissState();
            // 点击固定条幅
            StatsManager.getInstance().sendRecommend(
                    "ads_pv", "", "", 2);
            handleAdClick(v, true);  // true = 固定条幅
        } else if (id == ResourceUtil.getViewId(context, "iv_banner_slide")) {
            saveDismissState();
            // 点击滑动条幅
            StatsManager.getInstance().sendRecommend(
                    "ads_pv", "", "", 1);
            handleAdClick(v, false);  // false = 滑动条幅
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press is handled: it swaps the close icon, records the dismissal and consumes
        // the event. All other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 手指按下背景高亮
            closeButton.setBackgroundResource(
                    ResourceUtil.getDrawableId(context, "xl_banner_close_icon_click"));
            saveDismissState();
            return true;
        }
        return false;
    }

    // ---------- 定时任务 ----------
    private class DelayedTask extends TimerTask {
        @Override
        public void run() {
            // Ad type 0 means this firing ends the one-second wait. The delayed show is requested
            // and adType becomes -1, so any later firing of the shared timer slides the banner
            // out.
            if (adType == 0) {
                // 条幅类型 0：延迟后再展示
                bannerHandler.sendEmptyMessage(MSG_RESHOW_AD);
                adType = -1;
            } else {
                // 其余情况：滑出条幅
                bannerHandler.sendEmptyMessage(MSG_SLIDE_OUT);
            }
        }
    }
}
