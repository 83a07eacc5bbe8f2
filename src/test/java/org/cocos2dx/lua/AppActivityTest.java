/*
 * Robolectric tests for the static AppActivity and LuajHelper entry points: SDK start logs, Baidu
 * banner, interstitial and offers wall, the recommendation icon and exit dialog, update and
 * feedback hooks, sharing, opening links, and device and network queries. Most tests start the app
 * with Game.start and check the result through ShadowLog tags, window roots, dialogs or started
 * intents. One test builds the activity itself so that Wi-Fi and Bluetooth state can be set before
 * setup, then calls Game.onTop. After each test the suspend view manager and backend are stopped
 * and the SuspensionWindow singleton is cleared.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.baidu.mobads.AdView;
import com.baidu.platform.gameplus.Await;
import com.soldalin.platform.single.suspend.SuspendViewManager;
import com.soldalin.platform.single.suspend.SuspensionWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @After
    public void stopServer() throws Exception {
        SuspendViewManager.getInstance().stop();
        BackendServer.stop();
        forgetIconWindow();
    }

    /** The SDK's icon window is a singleton that keeps the first activity it gets: each test's app gets its own. */
    private static void forgetIconWindow() throws Exception {
        // The static field is read and set by reflection; set(null, null) works because the field
        // is static, and a missing field makes getDeclaredField throw.
        Field instance = SuspensionWindow.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Substring match over every message logged under the tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsWithTheSdkAndTheInterstitial() throws Exception {
        Game.start();
        // Waits for a GameMainActivity message that is a JSON object with a function_code key. Any
        // message under that tag that is not JSON makes the JSONObject constructor throw.
        Await.until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameMainActivity")) {
                if (new JSONObject(item.msg).has("function_code")) {
                    return true;
                }
            }
            return false;
        });
        // The Umeng start log is written by the time the SDK message has arrived.
        assertTrue(logged("Umeng", "push app start"));
        // The interstitial runs through the main looper, so it is idled before the log check.
        AppActivity.showBaiduInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("InterstitialAd", "onAdReady"));
    }

    @Test
    public void showsTheRecommendationIconAndExits() throws Exception {
        // Cleared before the start as well, so the first test to run also gets a fresh icon
        // window.
        forgetIconWindow();
        AppActivity activity = Game.start();
        AppActivity.showXltxPinxuan();
        // The icon is a window of its own. The wait ends on any shown root view that is not an
        // activity DecorView.
        Await.until(() -> {
            for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View root = WindowManagerGlobal.getInstance().getRootView(window);
                if (root.isShown() && !root.getClass().getSimpleName().equals("DecorView")) {
                    return true;
                }
            }
            return false;
        });
        AppActivity.showXltxExit();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The quit button id is resolved by name in the app package. The click kills the process,
        // and ShadowProcess records that.
        exit.findViewById(activity.getResources().getIdentifier("xl_btn_quit_game", "id", activity.getPackageName())).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showsAdsAndReachesTheUpdaters() throws Exception {
        AppActivity activity = Game.start();
        AppActivity.showBaiduBanner();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last child added to the content view, and its first child is
        // the ad view.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        AppActivity.hideBaiduBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding keeps the container but sets it to GONE.
        assertEquals(View.GONE, banner.getVisibility());

        AppActivity.showBaiduInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The first interstitial call shows no alert dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        AppActivity.showBaiduInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The second call does show one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AppActivity.openManualWall();
        shadowOf(Looper.getMainLooper()).idle();
        // The offers wall appears as an alert dialog with this title.
        assertEquals("Baidu offers wall", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        AppActivity.startBaiduAutoUpdate();
        LuajHelper.startUmengUpdate();
        LuajHelper.startUMFeedBack();
        shadowOf(Looper.getMainLooper()).idle();
        // The three update and feedback calls are checked only through their log lines.
        assertTrue(logged("BDAutoUpdateSDK", "silent update"));
        assertTrue(logged("Umeng", "update check"));
        assertTrue(logged("Umeng", "feedback"));
    }

    @Test
    public void hidesTheBannerHoweverOftenItWasShown() throws Exception {
        AppActivity activity = Game.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        AppActivity.showBaiduBanner();
        AppActivity.showBaiduBanner();
        AppActivity.hideBaiduBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Two shows add a single container, at the old child count, and one hide sets it to GONE.
        assertEquals(views + 1, content.getChildCount());
        assertEquals(View.GONE, content.getChildAt(views).getVisibility());
    }

    @Test
    public void sharesAndOpensLinks() throws Exception {
        AppActivity activity = Game.start();
        LuajHelper.sendShare();
        // The share is wrapped in a chooser; the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no abc.jpg in external storage, the share is plain text.
        assertEquals("text/plain 多乐象棋很好玩", share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        File picture = new File(Environment.getExternalStorageDirectory(), "abc.jpg");
        picture.getParentFile().mkdirs();
        // Once the picture exists, the share turns into an image share of that file.
        picture.createNewFile();
        LuajHelper.sendShare();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg " + picture.getPath(), share.getType() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7));

        LuajHelper.gotoUrl("http://127.0.0.1/game.apk", 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The link opens as an ACTION_VIEW intent whose data is the URL.
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/game.apk", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void tellsDeviceAndNetwork() throws Exception {
        BackendServer.start(RuntimeEnvironment.getApplication());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // The Wi-Fi address is set on the controller's activity before setup, so the IP is ready
        // when the app reads it.
        shadowOf((WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        BluetoothAdapter.getDefaultAdapter().setName("me");
        Game.onTop(controller.setup().get());
        assertEquals("127.0.0.1 me " + Build.MODEL, AppActivity.getLocalIpAddress() + " " + AppActivity.getBluetoothName() + " " + AppActivity.getModel());
        assertEquals(Build.MODEL + " baidu 1.0 baidu_xltx", LuajHelper.getModel() + " " + LuajHelper.getChannel() + " " + LuajHelper.getVersion() + " " + LuajHelper.getSDKType());
        // The mobile id is read from Settings.Secure.ANDROID_ID at call time.
        Settings.Secure.putString(controller.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", LuajHelper.getMobileId());

        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] states = new int[4];
        for (int i = 0; i < 4; i++) {
            // Bit 0 of i sets Wi-Fi connected and bit 1 sets mobile connected. i=0 gives neither,
            // 1 Wi-Fi, 2 mobile, 3 both.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, (i & 1) == 1 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, (i & 2) == 2 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            states[i] = LuajHelper.getInternetConnectionStatus();
        }
        // Results: 0 when offline, 1 for Wi-Fi, 2 for mobile. With both connected the answer is 1,
        // so Wi-Fi takes precedence.
        assertEquals("[0, 1, 2, 1]", Arrays.toString(states));
    }
}
