/*
 * Tests the push receiver under Robolectric. Binding through PushManager.startWork stores the push
 * user and channel ids in ConfigUtil, broadcasts a set-tags intent carrying the app id, and sends
 * a stat to BackendServer. A message broadcast arrives where PlatformImpl has no context and
 * ConfigUtil no instance, and must build a notification whose tap opens the pushed URL in the
 * activity that resolves it. FileDownloadTask.openFile must start the activity registered for the
 * file's APK MIME type. The forget helper nulls fields by reflection so the receiver sees a
 * freshly started process.
 */
package com.soldalin.platform.single.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.net.SdkBackend;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		BackendServer.stop();
	}

	@Test
	public void theBindKeepsTheIdsTagsTheAppAndSendsItsStat() throws Exception {
		SdkBackend.start();
		// The app id is set before startWork, because the tags broadcast is expected to carry it
		// as its first tag.
		XLSingleSDKSettings.SDK_APPID = "10001";
		PushManager.startWork(app, 0, "YOUR_BAIDU_PUSH_API_KEY");
		// The stat is sent asynchronously; await pumps the main looper until the server has
		// recorded one, for at most 10 s.
		SdkBackend.await(() -> !BackendServer.stats.isEmpty());
		assertEquals(0, BackendServer.stats.get(0).getInt("count"));
		assertNotNull(ConfigUtil.getInstance(app).getValue("push_user_id"));
		assertNotNull(ConfigUtil.getInstance(app).getValue("push_channel_id"));
		// The tags intent is the second broadcast the app sent, so it sits at index 1.
		Intent tags = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals(PushMessageReceiver.ACTION_SET_TAGS, tags.getAction());
		assertEquals("10001", tags.getStringArrayListExtra("tags").get(0));
	}

	@Test
	public void aMessageShowsItsNotificationWhileTheGameIsNotRunning() throws Exception {
		// a process the broadcast started: no platform context, nothing opened yet
		forget(PlatformImpl.class, PlatformImpl.getInstance(), "appContext");
		// A null owner clears a static field, so the next ConfigUtil.getInstance builds a new
		// instance.
		forget(ConfigUtil.class, null, "instance");
		String url = "http://127.0.0.1:18642/apk/game1.apk";
		// The resolve info is registered for exactly this intent (VIEW, DEFAULT category, the URL
		// as data), so a lookup of a viewer for the pushed URL finds the browser component
		// declared below.
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_DEFAULT);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "com.standin.browser";
		browser.activityInfo.name = "com.standin.browser.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);

		// setPackage limits delivery to this app's receivers. The message extra is JSON with a
		// pushList array, here one page-type entry whose pushUrl is the URL above.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "{\"pushList\":[{\"pushId\":\"duokusdk_100\",\"pushTitle\":\"New game\",\"pushContent\":\"Play it\","
						+ "\"pushIcon\":\"\",\"pushUrl\":\"" + url + "\",\"pushType\":1,\"pushAction\":\"page\"}]}"));
		// Runs the receiver and anything it posts to the main looper before the notification is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Inflates the notification's RemoteViews into a throwaway parent so its text views can be
		// found by resource name.
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("New game", text(shown, "notification_title"));
		assertEquals("Play it", text(shown, "notification_text"));
		// The saved intent of the content PendingIntent is what a tap on the notification would
		// start.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(url, tap.getDataString());
		assertEquals("com.standin.browser.Browser", tap.getComponent().getClassName());
		// Handling the message leaves a non-zero pushIndex in the rebuilt ConfigUtil.
		assertFalse(ConfigUtil.getInstance(app).getInteger("pushIndex") == 0);
	}

	@Test
	public void aFinishedDownloadOpensInTheAppForItsType() throws Exception {
		com.soldalin.platform.single.SdkTestSupport.startGame();
		ComponentName installer = new ComponentName("com.standin.installer", "com.standin.installer.Install");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("file");
		filter.addDataType("application/vnd.android.package-archive");
		// An installer activity whose filter takes VIEW intents with file URIs and the APK MIME
		// type; with checkActivities(true) a start that matches no activity throws, so a wrong
		// scheme or type fails the test.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
		shadowOf(app).checkActivities(true);

		// FileDownloadTask is an inner class and needs a receiver instance to be built; null is
		// passed as its constructor argument.
		new MyPushMessageReceiver().new FileDownloadTask(null).openFile("/sdcard/spread/cache/game1.apk");
		Intent open = shadowOf(app).getNextStartedActivity();
		// The plain path is turned into a file URI.
		assertEquals("file:///sdcard/spread/cache/game1.apk", open.getDataString());
		assertEquals("application/vnd.android.package-archive", open.getType());
	}

	/**
	 * Sets the named declared field to null by reflection; pass a null owner for a static field.
	 * XLSingleAppReceiverTest calls it as well.
	 */
	static void forget(Class<?> type, Object owner, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(owner, null);
	}

	private String text(View view, String id) {
		// Resolves the id by name through ResourceUtil.getViewId and returns the view's text.
		return ((TextView) view.findViewById(ResourceUtil.getViewId(app, id))).getText().toString();
	}
}
