package org.cocos2dx.lua.wifi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.cocos2dx.lua.AppActivity;

/**
 * Announces this device as a Wi-Fi match host: its model name in a UDP datagram, once a second,
 * until stopped.
 */
public class SendModelService extends Service {

    /** Settings: where the announcements go and their port; runs and tests use 127.0.0.1. */
    public static String address = "255.255.255.255";
    public static int port = 18824;

    private DatagramSocket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Unbound: the system picks the sending port; only the destination port matters.
            socket = new DatagramSocket();
        } catch (Exception e) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] name = AppActivity.getModel().getBytes("UTF-8");
                    // Address and port are read once here, so later setting changes reach only
                    // services created afterwards.
                    DatagramPacket packet = new DatagramPacket(name, name.length, InetAddress.getByName(address), port);
                    // Closing the socket in onDestroy ends the loop, here or by send throwing.
                    while (!socket.isClosed()) {
                        socket.send(packet);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        socket.close();
        super.onDestroy();
    }
}
