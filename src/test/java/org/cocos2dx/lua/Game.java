package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.bluetooth.TransmitBean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.baidu.platform.gameplus.Await;

import standin.BackendServer;

/** What the game's tests share: the app's start, the system's part in services, a match peer's part. */
public class Game {

    public static AppActivity start() throws Exception {
        // Each test starts with no recorded Lua calls, since some checks compare the whole list.
        Cocos2dxLuaJavaBridge.clear();
        BackendServer.start(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume; onTop then puts the activity in front as the
        // system would.
        return onTop(Robolectric.buildActivity(AppActivity.class).setup().get());
    }

    /** The system's part: the activity's task is on top and its process in the foreground. */
    public static <T extends Activity> T onTop(T activity) {
        // The shadowed ActivityManager reports no tasks or processes by default, so without these
        // a check that the app is in front would fail.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // The entry carries this process's pid and the activity's package, so it matches the
        // running app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        return activity;
    }

    /** Runs the main looper until Lua has had these calls. */
    public static void await(String... calls) throws Exception {
        // Order is not checked, and one recorded call satisfies any number of equal names in
        // calls.
        Await.until(() -> Cocos2dxLuaJavaBridge.getCalls().containsAll(Arrays.asList(calls)));
    }

    /** A match host's receiver calls Lua (first move and comity, then the client's name) only on the GL thread. */
    public static void hostCallsLuaOnTheGLThread(BroadcastReceiver receiver, Context context) {
        TransmitBean name = new TransmitBean();
        name.setOppoName("peer");
        receiver.onReceive(context, new Intent("ACTION_CONNECT_SUCCESS"));
        receiver.onReceive(context, new Intent("ACTION_CLIENT_NAME_TO_GAME").putExtra("DATA", name));
        // Nothing has reached Lua yet: the receiver only queued its calls.
        assertEquals("[]", Cocos2dxLuaJavaBridge.getCalls().toString());
        // Idling the main looper runs the queued calls, in the order asserted below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Java_call_getFirst(), Java_call_getComity(), Java_call_setOppoLanName(peer), Java_call_createSetConnect()]",
                Cocos2dxLuaJavaBridge.getCalls().toString());
    }

    /** Creates and starts the service that the app asked for, as the system would. */
    public static <T extends Service> T startedService(Class<T> type) {
        // Robolectric only records a start request; the first one queued must be for this type, so
        // requests are checked in the order made.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** Asserts that the app has asked the system to stop that service. */
    public static void stopped(Class<? extends Service> type) {
        Intent intent;
        // Stop requests for other services are skipped and used up; null means the queue ran out
        // without one for this type.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getName(), intent);
    }

    /** The next message that the app sends to the peer. */
    public static TransmitBean read(InputStream raw, ObjectInputStream in) throws Exception {
        // Waits until bytes arrive, so readObject does not block on a peer that has sent nothing
        // yet.
        Await.until(() -> raw.available() > 0);
        return (TransmitBean) in.readObject();
    }

    public static void write(ObjectOutputStream out, String type, String name) throws Exception {
        TransmitBean bean = new TransmitBean();
        bean.setMsgType(type);
        bean.setOppoName(name);
        out.writeObject(bean);
        // Flushed at once, as ObjectOutputStream may hold the object in its buffer.
        out.flush();
    }

    /** The peer echoes each in-match message that the app sends, so each comes back to the app's Lua; then it leaves. */
    public static void exchange(InputStream raw, ObjectInputStream in, ObjectOutputStream out) throws Exception {
        AppActivity.sendMove(7);
        AppActivity.sendStatus(3);
        AppActivity.sendGiveUp();
        AppActivity.sendDrawReq();
        AppActivity.SendDrawAck(1);
        AppActivity.sendUndoReq();
        AppActivity.SendUndoAck(1);
        AppActivity.sendLeave();
        // Eight reads, one per send above; the peer writes each message back unchanged.
        for (int i = 0; i < 8; i++) {
            out.writeObject(read(raw, in));
        }
        out.flush();
        // One Lua call per echoed message, listed in the order sent; await does not check that
        // order.
        await("Java_call_receiveOppoMove(7)", "Java_call_receiveOppoStatus(3)", "Java_call_receiveOppoGiveup()",
                "Java_call_receiveOppoDraw()", "Java_call_receiveOppoDrawAck(1)", "Java_call_receiveOppoUndo()",
                "Java_call_receiveOppoUndoAck(1)", "Java_call_receiveOppoStatus()");
        // Closing the peer's end is reported to Lua as receiveOppoStatus(6).
        out.close();
        await("Java_call_receiveOppoStatus(6)");
    }
}
