package org.cocos2dx.lua.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * The host of a Bluetooth match: listens on the match's RFCOMM service and takes one client.
 */
public class BluetoothServerService extends TransmitService {

    /** The RFCOMM service record that both sides of a match use. */
    public static final UUID MATCH_UUID = UUID.fromString("5f2c1a6e-8f0b-4c55-9d3e-6b1f0c7a2e41");

    BluetoothServerSocket serverSocket;

    public BluetoothServerService() {
        super(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            serverSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("chinachess", MATCH_UUID);
        } catch (IOException e) {
            sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    BluetoothSocket socket = serverSocket.accept();
                    serverSocket.close();
                    linked(socket, socket.getInputStream(), socket.getOutputStream(), socket.getRemoteDevice().getName());
                } catch (IOException e) {
                    if (!stopped) {
                        sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
                    }
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        close(serverSocket);
        super.onDestroy();
    }
}
