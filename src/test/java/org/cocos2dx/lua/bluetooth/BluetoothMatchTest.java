/*
 * Robolectric tests for Bluetooth matches, with the test playing the peer through shadow Bluetooth
 * sockets and object streams. The main test hosts a match and then joins one. It checks each
 * message the app sends and the Lua calls that Cocos2dxLuaJavaBridge records, with Game.exchange
 * covering the in-match messages both ways. Two shorter tests check that host receivers call Lua
 * only after the main looper runs, and that starting the client service twice still gives one Lua
 * call per broadcast.
 */
package org.cocos2dx.lua.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.baidu.platform.gameplus.Await;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Game;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMatchTest {

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void hostsAndJoinsAMatch() throws Exception {
        AppActivity activity = Game.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.setName("me");
        // The Lua answers 1 and 2 come back as the first-move and comity fields of the host's
        // comity message.
        Cocos2dxLuaJavaBridge.setLuaAnswer("Java_call_getFirst", 1);
        Cocos2dxLuaJavaBridge.setLuaAnswer("Java_call_getComity", 2);
        BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(peer).setName("peer");

        // hosting: the discoverable request is granted, the server service takes the peer
        AppActivity.bluetoothDiscovered();
        ShadowActivity shadow = shadowOf(activity);
        // Grants the discoverable request. On Android the result code of that request is the
        // granted duration in seconds, here 120.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 120, null);
        Game.await("Java_call_confirmCreate()");
        BluetoothServerService server = Game.startedService(BluetoothServerService.class);
        // The peer connects to the service's server socket, which returns the socket the app talks
        // through.
        BluetoothSocket link = shadowOf(server.serverSocket).deviceConnected(peer);
        // What the app writes to the socket comes out of this sink, so the test reads the app's
        // messages here.
        InputStream sent = shadowOf(link).getOutputStreamSink();
        // The ObjectInputStream constructor reads the stream header first, so it waits until the
        // app has written one.
        ObjectInputStream in = new ObjectInputStream(sent);
        TransmitBean comity = Game.read(sent, in);
        assertEquals("MSG_TYPE_COMITY me 1 2", comity.getMsgType() + " " + comity.getOppoName() + " " + comity.getFirst() + " " + comity.getLanComity());
        // Whatever the test writes to the feeder arrives as the app's socket input.
        ObjectOutputStream out = new ObjectOutputStream(shadowOf(link).getInputStreamFeeder());
        Game.write(out, "MSG_TYPE_CLIENT_NAME", "peer");
        Game.await("Java_call_setOppoLanName(peer)", "Java_call_createSetConnect()");
        Game.exchange(sent, in, out);
        AppActivity.stopBluetoothServer();
        // The service was built by hand, so it is destroyed by hand.
        server.onDestroy();

        // joining: Bluetooth is on, the client service finds the peer and connects to it
        Cocos2dxLuaJavaBridge.clear();
        // With Bluetooth already on, openBluetooth goes straight to the join confirmation.
        shadowOf(adapter).setEnabled(true);
        AppActivity.openBluetooth();
        Game.await("Java_call_confirmJoin()");
        BluetoothClientService client = Game.startedService(BluetoothClientService.class);
        // Stands in for discovery finding the peer.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
        Game.await("Java_call_addDevice(peer)");
        AppActivity.sendConnect("0", 0);
        // The client connects off the test thread; the socket is read only after link is set.
        Await.until(() -> client.link != null);
        sent = shadowOf((BluetoothSocket) client.link).getOutputStreamSink();
        in = new ObjectInputStream(sent);
        TransmitBean name = Game.read(sent, in);
        assertEquals("MSG_TYPE_CLIENT_NAME me", name.getMsgType() + " " + name.getOppoName());
        out = new ObjectOutputStream(shadowOf((BluetoothSocket) client.link).getInputStreamFeeder());
        // The host's comity message is reused as the message the peer host sends, now carrying the
        // peer's name.
        comity.setOppoName("peer");
        out.writeObject(comity);
        // The joiner passes the received first move 1 and comity 2 on to Lua.
        Game.await("Java_call_setOppoLanName(peer)", "Java_call_setFirst(1)", "Java_call_setComity(2)", "Java_call_joinSetConnect()");
        Game.exchange(sent, in, out);
        AppActivity.stopBluetoothClient();
    }

    @Test
    public void hostCallsLuaOnlyOnTheGLThread() throws Exception {
        AppActivity activity = Game.start();
        AppActivity.btServerBr();
        // Registers the host receiver first, then checks the Lua-call order through the shared
        // helper.
        Game.hostCallsLuaOnTheGLThread(AppActivity.btServerBroadcastReceiver, activity);
    }

    @Test
    public void joiningTwiceHandsEachMessageToLuaOnce() throws Exception {
        AppActivity activity = Game.start();
        AppActivity.startBluetoothClientService();
        // A second start must not add a second receiver that would call Lua again.
        AppActivity.startBluetoothClientService();
        activity.sendBroadcast(new Intent("ACTION_GIVEUP_TO_GAME"));
        shadowOf(Looper.getMainLooper()).idle();
        // One broadcast leads to exactly one Lua call.
        assertEquals("[Java_call_receiveOppoGiveup()]", Cocos2dxLuaJavaBridge.getCalls().toString());
        AppActivity.stopBluetoothClient();
    }
}
