/*
 * Checks DeviceInfo's answers against values set through Robolectric shadows. These cover the
 * phone number and device id from TelephonyManager, manifest meta-data with "-100" for a missing
 * key, the version name, and a unique id that is non-empty and the same on a second call. A
 * location fix is saved by LocationHelper as "latitude_longitude".
 */
package com.baidu.platform.gameplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.platform.gameplus.app.GamePlusAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Test
	public void answersForThisDevice() {
		Application app = RuntimeEnvironment.getApplication();
		GamePlusAPI.init(app);
		// Grants the phone-state and location permissions before any value is read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("13800000000");
		shadowOf(phone).setDeviceId("860000000000001");

		assertEquals("13800000000", DeviceInfo.getPhoneNumber());
		assertEquals("http://127.0.0.1:18642", DeviceInfo.getMetaData("xlsdk_server"));
		assertEquals("-100", DeviceInfo.getMetaData("missing"));
		assertEquals("860000000000001", DeviceInfo.getDeviceId());
		assertEquals("1.0", DeviceInfo.getVersionName());
		String id = DeviceInfo.getUniqueId();
		assertNotEquals("", id);
		// A second call must return the same id.
		assertEquals(id, DeviceInfo.getUniqueId());

		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		LocationHelper.requestLocation();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf(locations).simulateLocation(fix);
		// Running the main looper delivers the simulated fix before the saved value is read, which
		// gives "31.2_121.5".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("31.2_121.5", LocationHelper.getSavedLocation());
	}
}
