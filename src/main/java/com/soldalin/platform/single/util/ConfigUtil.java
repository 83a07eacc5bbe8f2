package com.soldalin.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.soldalin.platform.single.setting.XLSingleSDKSettings;

/**
 * The SDK's stored values (SharedPreferences). Opening it also keeps the application context
 * for the SDK's parts that have none of their own.
 */
public class ConfigUtil {

	private static ConfigUtil instance;
	private final Context context;
	private final SharedPreferences prefs;

	private ConfigUtil(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("xl_single_sdk", Context.MODE_PRIVATE);
		if (XLSingleSDKSettings.SERVER_BASE_URL == null) {
			// a process that a broadcast started runs the receivers without loadSettings
			try {
				// Reads the "xlsdk_server" meta-data from the manifest. If the package is not
				// found, the URL stays null.
				XLSingleSDKSettings.SERVER_BASE_URL = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("xlsdk_server");
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}

	public static synchronized ConfigUtil getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, not the caller's, so no Activity is held. Later calls
			// ignore their context argument.
			instance = new ConfigUtil(context.getApplicationContext());
		}
		return instance;
	}

	/** The application context of the first getInstance. */
	public static synchronized Context getContext() {
		// Throws NullPointerException if getInstance was never called in this process.
		return instance.context;
	}

	public String getValue(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		// commit writes synchronously and blocks the caller until the value is stored. Every
		// setter here does the same.
		prefs.edit().putString(key, value).commit();
	}

	public int getInteger(String key) {
		// An absent key reads as 0 here and in getLong, and as null in getValue.
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}
}
