/*
 * Starts the app as the launcher does, with loopback Wi-Fi addresses and BackendServer running,
 * then works through the -Dlua steps one by one. After the start and after every call step, show
 * advances the app about a second, carries out the service starts and stops that Robolectric only
 * records, and prints what is on screen. Answer steps print nothing more. At the end every service
 * still held is destroyed and the server is stopped.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Game;
import org.cocos2dx.lua.LuajHelper;
import org.cocos2dx.lua.wifi.SendModelService;
import org.cocos2dx.lua.wifi.WifiServerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): the manifest's launcher under Robolectric, with the stand-ins and the
 * stand-in server. -Dlua="step ..." plays the Lua scripts' part: "method" or "method:argument" calls
 * AppActivity's or LuajHelper's static method, "Java_call_x=n" sets what a Lua global answers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controllers of the services that show created, keyed by class name. A second start
     * of the same class replaces the entry without destroying the first.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

    @Test
    public void start() throws Exception {
        SendModelService.address = "127.0.0.1";
        WifiServerService.address = "127.0.0.1";
        BackendServer.start(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== start " + launcher.getComponent().getClassName());
        // setup takes the activity through create, start and resume. asSubclass throws if the
        // launcher activity is not an AppActivity.
        Game.onTop(Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(AppActivity.class), launcher).setup().get());
        show();
        // An unset or blank property splits into a single empty step, which is skipped below.
        for (String step : System.getProperty("lua", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            String[] nameValue = step.split("=", 2);
            // A name=value step counts as an answer only when no ':' comes before the '='.
            // "Java_call_getFirst=1" sets an answer, while "foo:a=b" calls foo with "a=b". A value
            // that is not an integer throws and ends the run.
            if (nameValue.length == 2 && !nameValue[0].contains(":")) {
                Cocos2dxLuaJavaBridge.setLuaAnswer(nameValue[0], Integer.parseInt(nameValue[1]));
                continue;
            }
            String[] call = step.split(":", 2);
            call(call[0], call.length == 2 ? call[1] : null);
            show();
        }
        for (ServiceController<?> service : services.values()) {
            service.destroy();
        }
        BackendServer.stop();
    }

    private static void call(String name, String argument) throws Exception {
        // AppActivity is searched before LuajHelper, and the first public method with that name is
        // taken, whatever its overloads. Invoking with a null target requires the method to be
        // static.
        for (Class<?> type : new Class<?>[] { AppActivity.class, LuajHelper.class }) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name)) {
                    Class<?>[] params = method.getParameterTypes();
                    Object[] args = new Object[params.length];
                    for (int i = 0; i < params.length; i++) {
                        // A String parameter gets the argument, or null without one. A non-String
                        // first parameter gets the argument as an Integer, and every other
                        // parameter gets 0. "sendWifiConnect:0" on (String, int) passes ("0", 0),
                        // and "x:5" on (int, int) passes (5, 0).
                        args[i] = params[i] == String.class ? argument : i == 0 && argument != null ? Integer.valueOf(argument) : 0;
                    }
                    Object result = method.invoke(null, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println(name + " = " + result);
                    }
                    return;
                }
            }
        }
        System.out.println("no such method: " + name);
    }

    /** Lets the app run a moment (the system's part in services included), then prints the screen. */
    private void show() throws Exception {
        // Twenty rounds of idling with 50 ms sleeps take about a second in all. Between rounds,
        // the app's threads can post back to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                // Each start that Robolectric recorded becomes a created service with one
                // startCommand (flags 0, start id 1).
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1));
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service that was not created here is ignored.
                ServiceController<?> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            Thread.sleep(50);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown()) {
                System.out.println("window " + root.getClass().getSimpleName() + ":" + describe(root));
            }
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity " + started);
        }
        // Only the latest toast is printed, and the reset keeps the next show from printing it
        // again.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static String describe(View view) {
        // A GONE or INVISIBLE view yields nothing, and so does its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.append(describe(((ViewGroup) view).getChildAt(i)));
            }
            return children.toString();
        }
        // A Button, being a TextView, prints as [Button "OK"]; a view with empty text prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return " [" + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"]";
        }
        return view instanceof ImageView ? " [" + view.getClass().getSimpleName() + "]" : "";
    }
}
