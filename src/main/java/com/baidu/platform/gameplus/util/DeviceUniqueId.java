package com.baidu.platform.gameplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUniqueId {

    /**
     * A random id made on first use and kept in the preferences, so it stays the same.
     */
    public static synchronized String getId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gp_device", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        // The method is synchronized, so two first calls cannot store different ids. Clearing the
        // app's data makes a new id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).commit();
        }
        return id;
    }
}
