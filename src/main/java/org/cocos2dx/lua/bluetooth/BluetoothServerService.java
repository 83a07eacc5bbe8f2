package org.cocos2dx.lua.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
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
        // A host: the base class calls listen and acceptClient from onCreate.
        super(true);
    }

    @Override
    protected Closeable listen() throws IOException {
        // The client opens its socket with the same MATCH_UUID; a different UUID on either side
        // means they never meet.
        serverSocket = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("chinachess", MATCH_UUID);
        return serverSocket;
    }

    @Override
    protected void acceptClient() throws IOException {
        BluetoothSocket socket = serverSocket.accept();
        // Closing the listener after one accept keeps further clients out; the accepted socket
        // stays open.
        serverSocket.close();
        linked(socket, socket.getInputStream(), socket.getOutputStream(), socket.getRemoteDevice().getName());
    }
}
