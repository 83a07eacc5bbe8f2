/*
 * Receives location fixes and stores each one under key "location" in the private preferences file
 * of the same name, replacing the previous value. LocationHelper reads that value back. The status
 * and provider callbacks only pass messages to LogUtil.
 */
package com.baidu.platform.gameplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.baidu.platform.gameplus.app.GamePlusAPI;

class LocationUpdateListener implements LocationListener {

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.logInfo("jordan", "GPS Enable");
    }

    @Override
    public void onProviderDisabled(String provider) {
        LogUtil.logInfo("jordan", "GPS Disable");
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude, longitude, altitude;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();

        SharedPreferences.Editor prefs = GamePlusAPI.getInstance().getContextInstance()
                .getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        StringBuilder sb = new StringBuilder();
        // Latitude 39.9 and longitude 116.4 are stored as "39.9_116.4". Altitude is not stored and
        // is used only in the log message.
        sb.append(String.valueOf(latitude)).append("_").append(String.valueOf(longitude));
        // commit writes synchronously on the callback's thread before the method returns.
        prefs.putString("location", sb.toString()).commit();

        LogUtil.logInfo("jordan", "latitude " + latitude + "  longitude:" + longitude + " altitude:"
                + altitude);
    }
}
