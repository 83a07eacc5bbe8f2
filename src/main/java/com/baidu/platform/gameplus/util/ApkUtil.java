package com.baidu.platform.gameplus.util;

import android.content.Context;

public class ApkUtil {

    /**
     * True when the package manager can read the file as an APK.
     */
    public static boolean isApkValid(String path, Context context) {
        // Flags 0 ask for basic package info only. null means the file could not be parsed.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
