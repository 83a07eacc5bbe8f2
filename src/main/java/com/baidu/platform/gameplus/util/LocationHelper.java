/*
 * Starts location updates and reads back the last position they stored. requestLocation registers
 * a fresh LocationUpdateListener with the network provider if it is enabled, otherwise with GPS,
 * and with neither if both are off. That listener writes "latitude_longitude" into the private
 * preferences file "location", which getSavedLocation reads. Until a first fix has been stored,
 * getSavedLocation returns an empty string.
 */
package com.baidu.platform.gameplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.platform.gameplus.app.GamePlusAPI;

public class LocationHelper {

    private static LocationManager locationManager;
    /**
     * Holds the single listener that is currently registered, so repeated requests never leave
     * several listeners running.
     */
    private static LocationListener locationListener;

    public static void requestLocation() {
        if (locationManager == null)
            locationManager = (LocationManager) GamePlusAPI.getInstance()
                    .getContextInstance().getSystemService(
                            Context.LOCATION_SERVICE);
        // The earlier listener is removed before a new one replaces the field.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
        locationListener = new LocationUpdateListener();

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Updates are asked for at most every 3000 ms and after a move of at least 1
                // metre.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 3 * 1000, 1,
                        locationListener);
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 3 * 1000, 1,
                        locationListener);
            }

        } catch (IllegalArgumentException e) {
        }
    }

    public static String getSavedLocation() {
        SharedPreferences prefs = GamePlusAPI.getInstance()
                .getContextInstance().getSharedPreferences("location", Context.MODE_PRIVATE);
        // The same file and key that LocationUpdateListener writes; the default is an empty
        // string.
        return prefs.getString("location", "");
    }

}
