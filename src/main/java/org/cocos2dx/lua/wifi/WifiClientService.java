/*
 * Acts as the client side of a Wi-Fi match. Each "ACTION_SELECTED_DEVICE" broadcast that carries
 * "HOST_IP" starts a thread that opens a TCP connection to that host on WifiServerService.port and
 * hands the socket and its streams to linked. If the connection fails, an "ACTION_CONNECT_ERROR"
 * broadcast is sent instead. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package org.cocos2dx.lua.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.net.Socket;

import org.cocos2dx.lua.bluetooth.TransmitService;

/**
 * The client of a Wi-Fi match: connects to the host that the game selects ("HOST_IP").
 */
public class WifiClientService extends TransmitService {

    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("HOST_IP")) {
                connect(intent.getStringExtra("HOST_IP"));
            }
        }
    };

    public WifiClientService() {
        super(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(selectReceiver, new IntentFilter("ACTION_SELECTED_DEVICE"));
    }

    private void connect(final String hostIp) {
        // The Socket constructor blocks until the connection is made or fails, so it runs off the
        // thread that delivers broadcasts.
        new Thread() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket(hostIp, WifiServerService.port);
                    linked(socket, socket.getInputStream(), socket.getOutputStream(), hostIp);
                } catch (IOException e) {
                    sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(selectReceiver);
        super.onDestroy();
    }
}
