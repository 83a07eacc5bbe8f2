package org.cocos2dx.lua.wifi;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.cocos2dx.lua.bluetooth.TransmitService;

/**
 * The host of a Wi-Fi match: listens on a TCP port and takes one client.
 */
public class WifiServerService extends TransmitService {

    /** Settings: the address this device listens on (match and announcements) and the match's port; runs and tests use 127.0.0.1. */
    public static String address = "0.0.0.0";
    public static int port = 18823;

    private ServerSocket serverSocket;

    public WifiServerService() {
        super(true);
    }

    @Override
    protected Closeable listen() throws IOException {
        serverSocket = new ServerSocket();
        // Takes effect only before bind; it lets a new match rebind the port while an old
        // connection on it is still closing.
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(address, port));
        return serverSocket;
    }

    @Override
    protected void acceptClient() throws IOException {
        Socket socket = serverSocket.accept();
        serverSocket.close();
        // The client's IP is the peer name sent to the game.
        linked(socket, socket.getInputStream(), socket.getOutputStream(), socket.getInetAddress().getHostAddress());
    }
}
