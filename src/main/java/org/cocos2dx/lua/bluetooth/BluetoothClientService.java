/*
 * Runs the client side of a match through broadcasts handled by a receiver registered in onCreate.
 * Discovery starts at creation and again on ACTION_START_DISCOVERY; each found device goes to the
 * game as ACTION_FOUND_DEVICE, and a search that ends with none found sends
 * ACTION_NOT_FOUND_DEVICE. ACTION_SELECTED_DEVICE stops the search and connects on a new thread,
 * whose socket is handed to TransmitService.linked.
 */
package org.cocos2dx.lua.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;

/**
 * The client of a Bluetooth match: searches for devices from its start (and on
 * "ACTION_START_DISCOVERY"), hands each found one to the game, and connects to the one the game
 * selects.
 */
public class BluetoothClientService extends TransmitService {

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Reset at each discovery start and set by any found device; it decides whether the
     * finished-search broadcast reports no device.
     */
    private boolean found = false;

    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_START_DISCOVERY".equals(action)) {
                startDiscovery();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                found = true;
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                sendBroadcast(new Intent("ACTION_FOUND_DEVICE").putExtra("DEVICE", device));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && !found) {
                sendBroadcast(new Intent("ACTION_NOT_FOUND_DEVICE"));
            } else if ("ACTION_SELECTED_DEVICE".equals(action) && intent.hasExtra("DEVICE")) {
                // The search is stopped before connecting, as a running Bluetooth discovery slows
                // down connections.
                adapter.cancelDiscovery();
                connect((BluetoothDevice) intent.getParcelableExtra("DEVICE"));
            }
        }
    };

    public BluetoothClientService() {
        super(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("ACTION_START_DISCOVERY");
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction("ACTION_SELECTED_DEVICE");
        registerReceiver(searchReceiver, filter);
        startDiscovery();
    }

    private void startDiscovery() {
        found = false;
        adapter.startDiscovery();
    }

    private void connect(final BluetoothDevice device) {
        new Thread() {
            @Override
            public void run() {
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothServerService.MATCH_UUID);
                    // connect blocks until linked or failed, so it runs off the main thread;
                    // linked then reads on this same thread until the link ends.
                    socket.connect();
                    linked(socket, socket.getInputStream(), socket.getOutputStream(), device.getName());
                } catch (IOException e) {
                    sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a late discovery broadcast from reaching the receiver once
        // teardown has begun.
        unregisterReceiver(searchReceiver);
        adapter.cancelDiscovery();
        super.onDestroy();
    }
}
