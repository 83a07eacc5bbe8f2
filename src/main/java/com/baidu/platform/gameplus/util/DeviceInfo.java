/*
 * Reads device and package details through the context that the GamePlusAPI singleton returns.
 * getPhoneNumber and getDeviceId share one lazily created TelephonyManager, and each turns a null
 * or empty platform answer into an empty string. getMetaData and getVersionName read this
 * package's own manifest data and swallow every exception, returning a fallback value instead.
 * getUniqueId hands the same context to DeviceUniqueId.
 */
package com.baidu.platform.gameplus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.baidu.platform.gameplus.app.GamePlusAPI;

public final class DeviceInfo {

    /**
     * Cached across calls: whichever telephony method runs first creates it, and later calls of
     * either method reuse it.
     */
    private static TelephonyManager telephonyManager = null;

    /**
     * 获取本机手机号码
     *
     * @return
     */
    public static String getPhoneNumber() {
        Context context = GamePlusAPI.getInstance().getContextInstance();

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        String phoneNumber = telephonyManager.getLine1Number();
        // Callers get an empty string rather than null when no number is available.
        phoneNumber = (phoneNumber == null || phoneNumber.length() <= 0) ? ""
                : phoneNumber;

        return phoneNumber;
    }

    /**
     * 获取游戏包meta-data值
     *
     * @param metaDataKey
     *              名称
     * @return
     */
    public static String getMetaData(String metaDataKey) {
        try {
            Context context = GamePlusAPI.getInstance().getContextInstance();
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);

            // metaData is null when the manifest declares no meta-data, and the
            // NullPointerException that follows is caught below. So a missing block, a missing key
            // and a failed lookup all give the same fallback.
            Object obj = appInfo.metaData.get(metaDataKey);

            if (obj != null) {
                // Non-string manifest values are converted with toString, so an integer value 123
                // comes back as "123".
                return obj.toString();
            }
        } catch (Exception e) {
        }

        // default error value
        return "-100";
    }

    /**
     * 获取设备deviceId
     *
     * @return
     */
    public static String getDeviceId() {
        Context context = GamePlusAPI.getInstance().getContextInstance();

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        String deviceId = telephonyManager.getDeviceId();
        deviceId = (deviceId == null || deviceId.length() <= 0) ? "" : deviceId;

        return deviceId;
    }

    /**
     * 返回游戏包versionName
     *
     * @return
     */
    public static String getVersionName() {
        // An empty string is returned if the package lookup throws.
        String value = "";
        try {
            Context context = GamePlusAPI.getInstance().getContextInstance();
            value = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return value;
    }

    public static String getUniqueId() {
        return DeviceUniqueId.getId(GamePlusAPI.getInstance().getContextInstance());
    }

}
