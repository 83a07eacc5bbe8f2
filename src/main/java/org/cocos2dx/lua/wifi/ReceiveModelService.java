/*
 * Listens for UDP datagrams on the announcement port at WifiServerService.address and turns each
 * one into an "ACTION_FOUND_DEVICE" broadcast. onCreate binds the socket and starts a thread that
 * blocks in receive. onDestroy closes the socket, which makes the pending receive throw and so
 * ends that thread.
 */
package org.cocos2dx.lua.wifi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Finds Wi-Fi match hosts: each announcement from SendModelService becomes "ACTION_FOUND_DEVICE"
 * with the host's address ("HOST_IP") and name ("HOST_NAME").
 */
public class ReceiveModelService extends Service {

    private DatagramSocket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the bind fails, onCreate returns before any listener thread starts.
            socket = new DatagramSocket(new InetSocketAddress(WifiServerService.address, SendModelService.port));
        } catch (Exception e) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // One 256-byte buffer serves every packet, and a longer datagram is cut to 256
                // bytes. The name is decoded from getLength bytes only, so bytes left over from an
                // earlier, longer packet are never included.
                byte[] buffer = new byte[256];
                try {
                    // The loop has no exit condition; it ends only when receive throws.
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        sendBroadcast(new Intent("ACTION_FOUND_DEVICE")
                                .putExtra("HOST_IP", packet.getAddress().getHostAddress())
                                .putExtra("HOST_NAME", new String(packet.getData(), 0, packet.getLength(), "UTF-8")));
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
