/*
 * Shows a download prompt for one recommended game passed in the intent, then starts its download
 * through AppInstallChecker or, when high-speed download applies, through a separate downloader
 * app. onCreate picks one of four layouts from the intent flag and the channel type, and initViews
 * fills in the game details and gives each of the four clickable views its own
 * DownloadButtonListener. The start button takes the high-speed path only when cross-recommend
 * props exist and the game's supportHDown is 1; otherwise both buttons run startDownload. Starting
 * a download finishes the activity, and the paths that download directly also record stats by
 * download type.
 */
package com.soldalin.platform.single.ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.Logger;
import com.soldalin.platform.single.util.ResourceUtil;

/**
 * 启动下载界面
 */
public class XLStartDownloadActivity extends XLBaseActivity {

    private TextView gameNameView, gameContentView, gameSizeView;

    private ImageView gameImageView;

    private ImageView closeView;

    private ImageView backView;

    private Button normalDownloadButton;

    private Button startDownloadButton;

    /**
     * The intent must carry this extra, since initViews reads from it directly.
     */
    private RecommendGameData gameData;

    /**
     * Null when the platform has no game props; the high-speed option is then hidden and never
     * taken.
     */
    private CrossRecommendData crossData;

    /**
     * Selects the stats branch in recordDownloadStat; it is 0 when the intent has no type.
     */
    private int downloadType;

    private Logger logger = Logger.getLogger(XLStartDownloadActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameData = (RecommendGameData) intent.getSerializableExtra("intent_data_xl_down_load_game_data");
        downloadType = intent.getIntExtra("intent_data_xl_down_load_game_type", 0);
        crossData = PlatformImpl.getInstance().getGameProps();
        // Flag 0 selects the transparent dialog layout, and any other value, including the default
        // 1, selects the normal one; channelType 1 switches either choice to its bd_ variant.
        int flag = intent.getIntExtra("intent_data_xl_down_load_game_flag", 1);
        if (flag == 0) {
            if (ChannelConfig.channelType == 1) {
                setContentView(ResourceUtil.getLayoutId(this,
                        "bd_layout_download_dialog_transparent"));
            } else {
                setContentView(ResourceUtil.getLayoutId(this,
                        "xl_layout_download_dialog_transparent"));
            }

        } else {
            if (ChannelConfig.channelType == 1) {
                setContentView(ResourceUtil.getLayoutId(this, "bd_layout_download_dialog"));
            } else {
                setContentView(ResourceUtil.getLayoutId(this, "xl_layout_download_dialog"));
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        logger.debug("onCreate  mType = " + downloadType);

        // Runs after setContentView, because the views it looks up belong to the chosen layout.
        initViews();
    }

    /**
     * 启动下载和关闭等按钮的listener
     */
    class DownloadButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids are looked up by resource name on every click and compared with the clicked
            // view's id.
            int closeID = ResourceUtil.getViewId(XLStartDownloadActivity.this, "xlMainHeadClose");
            int backID = ResourceUtil.getViewId(XLStartDownloadActivity.this, "xlMainHeadBack");
            int btnStartSaveId = ResourceUtil.getViewId(XLStartDownloadActivity.this, "startAndSaveDownloadbtn");
            int btnNormalId = ResourceUtil.getViewId(XLStartDownloadActivity.this, "nomalDownloadbtn");

            int id = v.getId();
            // Close and back both leave without downloading anything.
            if (id == closeID || id == backID) {
                finish();
            } else if (id == btnNormalId) {
                logger.debug("onClick btnNomalId");
                startDownload();
            } else if (id == btnStartSaveId) {
                logger.debug("onClick btnStartSaveId");
                // Same condition as in initViews, so the start button's action matches the label
                // set there.
                if (null != crossData && gameData.getSupportHDown() == 1) {
                    startHighSpeedDownload();
                } else {
                    startDownload();
                }
            }
        }

    }

    /**
     * 初始化界面控件
     */
    private void initViews() {

        gameNameView = (TextView) this.findViewById(ResourceUtil.getViewId(this, "txtGameName"));
        gameContentView = (TextView) this
                .findViewById(ResourceUtil.getViewId(this, "txtGameContent"));
        gameSizeView = (TextView) this.findViewById(ResourceUtil.getViewId(this, "txtGameSize"));
        gameImageView = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "gameImage"));
        gameImageView.setVisibility(View.GONE);

        gameNameView.setText(gameData.getGameName());
        String des = gameData.getGameDesc();
        // Only a null description hides the field; an empty string still shows it.
        if (des != null) {
            logger.debug("initView  des != null");
            gameContentView.setVisibility(View.VISIBLE);
            gameContentView.setText(des);
        } else {
            gameContentView.setVisibility(View.GONE);
        }

        StringBuffer sb = new StringBuffer();
        // The unit 'M' is appended to whatever formatSize returns.
        sb.append(AppInstallChecker.formatSize(Long.valueOf(gameData.getApkSize()))).append("M");

        gameSizeView.setText(sb.toString());

        closeView = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "xlMainHeadClose"));
        // Each view gets its own listener, but none holds state; the action depends only on the
        // clicked view's id.
        closeView.setOnClickListener(new DownloadButtonListener());

        backView = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "xlMainHeadBack"));
        backView.setOnClickListener(new DownloadButtonListener());

        startDownloadButton = (Button) this
                .findViewById(ResourceUtil.getViewId(this, "startAndSaveDownloadbtn"));
        startDownloadButton.setOnClickListener(new DownloadButtonListener());

        normalDownloadButton = (Button) this
                .findViewById(ResourceUtil.getViewId(this, "nomalDownloadbtn"));
        normalDownloadButton.setOnClickListener(new DownloadButtonListener());
        // With high-speed download available, both buttons show: start is labelled as the save
        // download and normal as the plain one; otherwise only start shows, labelled as a plain
        // download.
        if (null != crossData && gameData.getSupportHDown() == 1) {
            logger.debug("initView  mCrossData != null && mDLdata.getHdownFlag() == 1");
            normalDownloadButton.setVisibility(View.VISIBLE);
            startDownloadButton.setText(ResourceUtil.getString(this, "xl_saveDownload"));
            normalDownloadButton.setText(ResourceUtil.getString(this, "xl_normalDownload"));
        } else {

            normalDownloadButton.setVisibility(View.GONE);
            startDownloadButton.setText(ResourceUtil.getString(this, "xl_txt_start_download"));
        }
    }

    private void sendDownloadBroadcast(String gameId) {
        // Hands the game id to the downloader app by broadcast; FLAG_INCLUDE_STOPPED_PACKAGES lets
        // it reach the app's receiver even while that app is in the stopped state. The activity
        // finishes right away without waiting for a reply.
        Intent intent = new Intent(
                "com.duoku.gamesearch.speeddownload.REQUESTRECEIVER");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("gameId", gameId);
        sendBroadcast(intent);
        finish();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // The apk name is the download's file name; the game id goes to the stats.
        String apkName = gameData.getApkName();
        String gameId = gameData.getGameId();
        String gameName = gameData.getGameName();
        String url = gameData.getGameDownloadUrl();
        String packageName = gameData.getPackageName();
        // A null apk name, game id or url returns silently, while gameName and packageName may
        // still be null.
        if (apkName == null || gameId == null || url == null) return;
        if (ClickGuard.isFastClick()) return;
        if (!NetworkChecker.isNetworkAvailable()) {
            Toast.makeText(
                    this,
                    ResourceUtil.getString(this, "xl_payment_error_2003"),
                    Toast.LENGTH_LONG).show();
            return;
        }

        boolean downloadRunning = false;
        // The package name keys a stored download id, and 0 is treated as none stored, so no
        // status is checked.
        long downloadId = ConfigUtil.getInstance(this).getLong(packageName);
        if (downloadId != 0) {
            // Only STATUS_RUNNING counts as running; a pending, paused or finished download lets a
            // new one start.
            int status = AppInstallChecker.getDownloadStatus(this, downloadId);
            // A download already running shows a toast instead of starting again.
            if (DownloadManager.STATUS_RUNNING == status) downloadRunning = true;
        }

        if (downloadRunning)
            Toast.makeText(this, ResourceUtil.getString(this, "xl_txt_download_running"),
                    Toast.LENGTH_LONG).show();
        else {
            // Stats are sent before the download starts, and the activity finishes right after.
            recordDownloadStat(gameId);
            AppInstallChecker.startDownload(this, apkName, gameName, url, packageName);
            finish();
        }

    }

    /**
     * 记录下载统计
     */
    private void recordDownloadStat(String gameid) {
        logger.debug("statisticDownLoad  gameid = " + gameid + " mType = " + downloadType);
        // Each download type maps to a stats key, a number and an event id. For example,
        // TYPE_ADS_DOWNLOAD sends 'ads_download' with 2 and event 10007, while TYPE_ADS_PV sends
        // the same key with 1. A type that matches no branch sends nothing.
        if (downloadType == ChannelConfig.TYPE_ADS_DOWNLOAD) {
            StatsManager.getInstance().sendRecommend("ads_download", gameid, "",
                    2);// 广告
            StatsManager.getInstance().onEvent(this, "10007", gameid);
        } else if (downloadType == ChannelConfig.TYPE_ADS_PV) {
            StatsManager.getInstance().sendRecommend("ads_download", gameid, "",
                    1);// 广告
            StatsManager.getInstance().onEvent(this, "10007", gameid);
        } else if (downloadType == ChannelConfig.TYPE_INNER_ADS) {
            StatsManager.getInstance().sendRecommend("inads_download", gameid, "",
                    1);
            StatsManager.getInstance().onEvent(this, "10008", gameid);
        } else if (downloadType == ChannelConfig.TYPE_NOTICE) {// 系统通知
            StatsManager.getInstance().sendRecommend("notice_download", gameid, "",
                    1);
            StatsManager.getInstance().onEvent(this, "10009", gameid);
        } else if (downloadType == ChannelConfig.TYPE_SINGLE_GAME) {
            StatsManager.getInstance().sendRecommend(
                    "statistics_single_game_download", gameid, "",
                    1);// 单机游戏下载
            StatsManager.getInstance().onEvent(this, "10004", gameid);
        } else if (downloadType == ChannelConfig.TYPE_SINGLE_GAME_DOWNLOAD) {
            StatsManager.getInstance().sendRecommend(
                    "statistics_single_game_download", gameid, "",
                    2);// 单机游戏下载
            StatsManager.getInstance().onEvent(this, "10004", gameid);
        } else if (downloadType == ChannelConfig.TYPE_SUSPEND) {
            StatsManager.getInstance().sendRecommend(
                    "statistics_suspend2_download", gameid, "",
                    1);// 悬浮窗下载
            StatsManager.getInstance().onEvent(this, "10004", gameid);
        } else if (downloadType == ChannelConfig.TYPE_BOUTIQUE) {
            StatsManager.getInstance().sendRecommend(
                    "statistics_boutique_download", gameid, "",
                    1);// 精品游戏下载
            StatsManager.getInstance().onEvent(this, "10004", gameid);
        }
    }

    /**
     * 开始高速下载
     */
    private void startHighSpeedDownload() {
        // The high-speed page view stats are sent on every call, before any check, even when
        // nothing gets started.
        String gameId = gameData.getGameId();
        StatsManager.getInstance().sendRecommend("hdown_pv", "", "",
                0);
        StatsManager.getInstance().onEvent(this, "10010", "");

        // If the downloader app is installed, the game is handed to it by broadcast; otherwise the
        // downloader app itself is downloaded.
        if ((AppInstallChecker.isInstalled(this, crossData.getPackageName()))) {// 已安装高速下载应用
            if (NetworkChecker.isNetworkAvailable()) {
                sendDownloadBroadcast(gameId);
            } else {
                Toast.makeText(this,
                        ResourceUtil.getString(this, "xl_payment_error_2003"),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // The file name embeds the game id, so an id of 123 gives GameSearch19_123_60.apk;
            // only the url can make the null check below return.
            String apkName = "GameSearch19_" + gameId + "_60.apk";
            String url = crossData.getHdownUrl();
            String packageName = crossData.getPackageName();
            if (apkName == null || url == null) return;
            if (ClickGuard.isFastClick()) return;
            if (!NetworkChecker.isNetworkAvailable()) {
                Toast.makeText(
                        this,
                        ResourceUtil.getString(this, "xl_payment_error_2003"),
                        Toast.LENGTH_LONG).show();
                return;
            }

            boolean downloadRunning = false;
            // The running check here is keyed by the downloader's package name, not by the game's.
            long downloadId = ConfigUtil.getInstance(this).getLong(packageName);
            if (downloadId != 0) {
                int status = AppInstallChecker.getDownloadStatus(this, downloadId);
                if (DownloadManager.STATUS_RUNNING == status) downloadRunning = true;
            }

            if (downloadRunning) Toast.makeText(this,
                    ResourceUtil.getString(this, "xl_txt_download_running"), Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(this, ResourceUtil.getString(this, "xl_btn_start_download"), Toast.LENGTH_LONG).show();
                // Stats are recorded under the game id even though the file downloaded here is the
                // downloader app, and the display name passed to startDownload is null.
                recordDownloadStat(gameId);
                AppInstallChecker.startDownload(this, apkName, null, url, packageName);
                finish();
            }

        }

    }

}
