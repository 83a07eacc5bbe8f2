package com.soldalin.platform.single.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.soldalin.platform.single.request.RequestBuilder;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.ConfigUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.BackendServer;

/** Starts the stand-in server and points the SDK at it from the meta-data, as loadSettings does. */
public class SdkBackend {

	public static void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BackendServer.start(app);
		// The base URL comes from the manifest meta-data "xlsdk_server", so tests use the same
		// address the SDK reads.
		XLSingleSDKSettings.SERVER_BASE_URL = app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("xlsdk_server");
		// ConfigUtil and RequestBuilder get the app context here, before the tests build any
		// request.
		ConfigUtil.getInstance(app);
		RequestBuilder.init(app);
	}

	/** Runs the main looper until done (at most 10 s). */
	public static void await(Callable<Boolean> done) throws Exception {
		// Returns once done or after 10 s, without throwing. Callers assert on the result
		// themselves.
		for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
