/*
 * Plays the other device of a LAN match against the app's Wi-Fi services over loopback. First it
 * is the guest of the app's hosting: it takes the UDP announcement, opens the TCP connection,
 * reads the comity bean and sends its name. Then it is the host that the app joins, and last it
 * checks the client's restart and stop. Lua is the bridge stub: its set answers fill the bean, and
 * its recorded calls are what the test awaits.
 */
package org.cocos2dx.lua.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Game;
import org.cocos2dx.lua.bluetooth.TransmitBean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WifiMatchTest {

    /**
     * BackendServer's state is static, so it is stopped after each test; stop does nothing when no
     * server runs.
     */
    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void hostsAndJoinsAMatch() throws Exception {
        SendModelService.address = "127.0.0.1";
        WifiServerService.address = "127.0.0.1";
        Game.start();
        // These answers reach the comity bean: the assertion below expects first 1 and comity 2.
        Cocos2dxLuaJavaBridge.setLuaAnswer("Java_call_getFirst", 1);
        Cocos2dxLuaJavaBridge.setLuaAnswer("Java_call_getComity", 2);
        InetAddress here = InetAddress.getByName("127.0.0.1");

        // hosting: the announcement reaches the peer, the peer connects
        DatagramSocket peerFinder = new DatagramSocket(new InetSocketAddress(here, SendModelService.port));
        // The finder socket is bound before the announcer starts, since a datagram sent to an
        // unbound port is dropped. Its receive has no timeout, so a missing announcement hangs the
        // test.
        AppActivity.sendModelService();
        SendModelService announcer = Game.startedService(SendModelService.class);
        DatagramPacket announcement = new DatagramPacket(new byte[256], 256);
        peerFinder.receive(announcement);
        peerFinder.close();
        assertEquals(AppActivity.getModel(), new String(announcement.getData(), 0, announcement.getLength(), "UTF-8"));
        AppActivity.startWifiServerService();
        WifiServerService server = Game.startedService(WifiServerService.class);
        Socket link = new Socket(here, WifiServerService.port);
        InputStream sent = link.getInputStream();
        // ObjectInputStream's constructor blocks reading the stream header, so the host must
        // already have opened its ObjectOutputStream.
        ObjectInputStream in = new ObjectInputStream(sent);
        TransmitBean comity = Game.read(sent, in);
        assertEquals("MSG_TYPE_COMITY " + AppActivity.getModel() + " 1 2", comity.getMsgType() + " " + comity.getOppoName() + " " + comity.getFirst() + " " + comity.getLanComity());
        ObjectOutputStream out = new ObjectOutputStream(link.getOutputStream());
        Game.write(out, "MSG_TYPE_CLIENT_NAME", "peer");
        // The name must make the host call setOppoLanName(peer) and then createSetConnect().
        Game.await("Java_call_setOppoLanName(peer)", "Java_call_createSetConnect()");
        Game.exchange(sent, in, out);
        AppActivity.stopWifiServer();
        // Robolectric only records the stop request, so the service's onDestroy is called by hand
        // next.
        Game.stopped(WifiServerService.class);
        server.onDestroy();

        // joining: the peer's announcement is found, the app connects to it
        Cocos2dxLuaJavaBridge.clear();
        AppActivity.receiveModelService();
        Game.stopped(SendModelService.class);
        announcer.onDestroy();
        ReceiveModelService finder = Game.startedService(ReceiveModelService.class);
        AppActivity.startWifiClientService();
        WifiClientService client = Game.startedService(WifiClientService.class);
        ServerSocket peerHost = new ServerSocket(WifiServerService.port, 1, here);
        // Four UTF-8 bytes, "peer", are sent to the announcement port.
        new DatagramSocket().send(new DatagramPacket("peer".getBytes("UTF-8"), 4, here, SendModelService.port));
        Game.await("Java_call_addDevice(peer)");
        AppActivity.sendWifiConnect("0", 0);
        // Runs the main looper's pending tasks, so any work that sendWifiConnect queued there is
        // done before accept blocks.
        shadowOf(Looper.getMainLooper()).idle();
        link = peerHost.accept();
        peerHost.close();
        sent = link.getInputStream();
        in = new ObjectInputStream(sent);
        TransmitBean name = Game.read(sent, in);
        assertEquals("MSG_TYPE_CLIENT_NAME " + AppActivity.getModel(), name.getMsgType() + " " + name.getOppoName());
        out = new ObjectOutputStream(link.getOutputStream());
        // The host's bean is reused with only the name changed, so the joining app should copy
        // first 1 and comity 2 from it.
        comity.setOppoName("peer");
        out.writeObject(comity);
        Game.await("Java_call_setOppoLanName(peer)", "Java_call_setFirst(1)", "Java_call_setComity(2)", "Java_call_joinSetConnect()");
        Game.exchange(sent, in, out);

        // restart and stop
        AppActivity.restartWifiClient();
        Game.stopped(WifiClientService.class);
        client.onDestroy();
        Game.startedService(WifiClientService.class).onDestroy();
        AppActivity.stopWifiClient();
        Game.stopped(WifiClientService.class);
        finder.onDestroy();
    }

    @Test
    public void hostCallsLuaOnlyOnTheGLThread() throws Exception {
        AppActivity activity = Game.start();
        AppActivity.wifiServerBr();
        Game.hostCallsLuaOnTheGLThread(AppActivity.wifiServerBroadcastReceiver, activity);
    }
}
