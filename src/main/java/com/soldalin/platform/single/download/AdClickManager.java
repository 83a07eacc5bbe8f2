package com.soldalin.platform.single.download;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.ui.XLStartDownloadActivity;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ResourceUtil;

/**
 * The download click of every view: check whether the game is already there, keep the game as
 * pending, then open XLStartDownloadActivity for it with the click's source as download type.
 */
public class AdClickManager {
	private static AdClickManager instance;
	/**
	 * There is one pending slot. Each addTask replaces the previous game, so only the last one
	 * queued opens.
	 */
	private RecommendGameData pending;
	private boolean transparent;
	private int type;

	public static AdClickManager getInstance() {
		if (instance == null) {
			instance = new AdClickManager();
		}
		return instance;
	}

	/** Drops the pending game. */
	public static void init() {
		// Clears only the pending game. type and transparent keep their last values.
		getInstance().pending = null;
	}

	/**
	 * True when the game is installed (it is then started); remembers the source for the page
	 * that opens next.
	 */
	public boolean isInstalled(Context context, String gameId, String apkName, String apkSize,
			String packageName, int versionCode, int source) {
		// The source is stored before the check, so even an installed game's click overwrites the
		// last source.
		type = source;
		if (!AppInstallChecker.isInstalled(context, packageName, versionCode)) {
			return false;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A game with no launch activity gets a toast instead, and the result is still true.
		if (launch != null) {
			context.startActivity(launch);
		} else {
			Toast.makeText(context, ResourceUtil.getString(context, "xl_txt_game_installed"),
					Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	public boolean handleExisting(Context context, String gameId, String apkName, String apkSize,
			String packageName, int versionCode, int source) {
		return isInstalled(context, gameId, apkName, apkSize, packageName, versionCode, source);
	}

	public boolean download(Context context, String gameId, String apkName, String apkSize,
			String packageName, int versionCode, int source) {
		return isInstalled(context, gameId, apkName, apkSize, packageName, versionCode, source);
	}

	/** Keeps the game for the next page; transparent picks the page's transparent layout. */
	public void addTask(Object owner, RecommendGameData game, boolean transparent) {
		this.pending = game;
		this.transparent = transparent;
	}

	public void startDownload(Object owner, RecommendGameData game, boolean transparent) {
		addTask(owner, game, transparent);
	}

	public void openGamePage(Object owner, RecommendGameData game, boolean transparent) {
		addTask(owner, game, transparent);
	}

	public void handleClick(Object owner, RecommendGameData game, boolean transparent) {
		addTask(owner, game, transparent);
	}

	public void handleClick(Object owner, RecommendGameData game, boolean transparent, int showType) {
		addTask(owner, game, transparent);
	}

	/** Opens the download page of the pending game. */
	public void startTasks(Context context) {
		// With no pending game nothing opens, so a second call after a start does nothing.
		if (pending == null) {
			return;
		}
		Intent intent = new Intent(context, XLStartDownloadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_data_xl_down_load_game_data", pending);
		intent.putExtra("intent_data_xl_down_load_game_type", type);
		// Flag 0 means transparent, 1 otherwise.
		intent.putExtra("intent_data_xl_down_load_game_flag", transparent ? 0 : 1);
		context.startActivity(intent);
		// Cleared after starting, so the page opens once per addTask.
		pending = null;
	}

	public void startDownload(Context context) {
		startTasks(context);
	}

	public void startBoutiqueDownload(Context context) {
		startTasks(context);
	}

	public void openDownloadPage(Context context) {
		startTasks(context);
	}

	public void openDetail(Context context) {
		startTasks(context);
	}

	/**
	 * Like init(Context) below, this opens the pending game's page.
	 */
	public void setContext(Context context) {
		startTasks(context);
	}

	public void init(Context context) {
		startTasks(context);
	}
}
