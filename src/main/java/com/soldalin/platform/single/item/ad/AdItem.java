/*
 * Serializable holder for one banner ad as read from a reply: its display settings, its image, and
 * the promoted game's id, name, description, package and download details. It has only getters, so
 * its private fields can be filled only by reflection or by deserialization.
 */
package com.soldalin.platform.single.item.ad;

import java.io.Serializable;

/**
 * A banner ad and the game it promotes.
 */
public class AdItem implements Serializable {
	/**
	 * Pinned so that a serialized instance still deserializes after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	/** 0 shows the banner. */
	private int adType;
	/** 1: a click does not open the game. */
	private int clickType;
	/** 0 fixed banner, otherwise sliding. */
	private int viewType;
	private String imageUrl;
	private String gameId;
	private String gameName;
	private String downloadUrl;
	private String apkName;
	private String apkSize;
	private String packageName;
	private String gameDesc;
	private String hDownApkName;
	private int supportHDown;

	public int getAdType() {
		return adType;
	}

	public int getClickType() {
		return clickType;
	}

	public int getViewType() {
		return viewType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public String getHDownApkName() {
		return hDownApkName;
	}

	public int getSupportHDown() {
		return supportHDown;
	}
}
