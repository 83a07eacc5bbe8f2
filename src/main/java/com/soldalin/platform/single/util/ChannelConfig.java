package com.soldalin.platform.single.util;

/**
 * The SDK's build switches, and the places a download starts from. A click source is the download
 * type of its place, so XLStartDownloadActivity counts it under that type.
 */
public class ChannelConfig {

	/** 1: the bd_ layouts instead of the xl_ ones. */
	public static int channelType = 0;
	public static boolean debugMode = false;
	/** Shows the lottery entry of the floating window. */
	public static boolean lotteryAllowed = true;

	public static final int TYPE_ADS_DOWNLOAD = 1;
	public static final int TYPE_ADS_PV = 2;
	public static final int TYPE_INNER_ADS = 3;
	public static final int TYPE_NOTICE = 4;
	public static final int TYPE_SINGLE_GAME = 5;
	public static final int TYPE_SINGLE_GAME_DOWNLOAD = 6;
	public static final int TYPE_SUSPEND = 7;
	public static final int TYPE_BOUTIQUE = 8;

	/**
	 * Click sources are aliases of download types, so changing a TYPE value moves its source too,
	 * and stats stay keyed alike.
	 */
	public static final int BANNER_FIX_SOURCE = TYPE_ADS_DOWNLOAD;
	public static final int BANNER_SLIDE_SOURCE = TYPE_ADS_PV;
	public static final int CLICK_SOURCE_RECOMMEND = TYPE_SINGLE_GAME;
	public static final int CLICK_SOURCE_BUTTON = TYPE_SINGLE_GAME_DOWNLOAD;
}
