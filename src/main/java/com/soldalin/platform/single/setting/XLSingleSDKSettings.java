package com.soldalin.platform.single.setting;

/**
 * The SDK's settings, written by PlatformImpl from the manifest's meta-data.
 */
public class XLSingleSDKSettings {

	/**
	 * RequestBuilder reads these on every request; while one is null its key is left out of the
	 * body.
	 */
	public static String SDK_APPID;
	public static String SDK_APPKEY;
	public static String SDK_APPSECRET;
	public static String SDK_CHANNELID;
	public static String PHONE_UA;

	/** An ActivityInfo.SCREEN_ORIENTATION_* value. */
	public static int SCREEN_ORIENT;

	public static boolean OTHERPAY_IS_SUPPORT;
	public static boolean CHINAUNICOM_IS_SUPPORT;
	public static boolean CHINAMOBILE_IS_SUPPORT;
	public static boolean CHINATELE_IS_SUPPORT;

	/** Scheme, host and port of the SDK's backend (meta-data xlsdk_server); paths start with /sdkServer/. */
	public static String SERVER_BASE_URL;
}
