package org.cocos2dx.lua.bluetooth;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the four match services (Bluetooth and Wi-Fi, host and client) share: once linked to the
 * other device, each TransmitBean that the game broadcasts as "ACTION_DATA_TO_SERVICE" goes to it,
 * and each one that comes from it is broadcast to the game on the action of its message type.
 */
public abstract class TransmitService extends Service {

    private final boolean isServer;
    /**
     * One thread writes, so messages leave in broadcast order and never block the main thread on
     * the socket.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Set on the main thread in onDestroy and read by worker threads.
     */
    protected volatile boolean stopped = false;
    /**
     * link and out are set together under this object's lock, which send and onDestroy also take.
     */
    Closeable link;
    /** A host's listening socket, until its one client comes. */
    private Closeable listener;
    private ObjectOutputStream out;

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final TransmitBean data = (TransmitBean) intent.getSerializableExtra("DATA");
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    send(data);
                }
            });
        }
    };

    protected TransmitService(boolean isServer) {
        this.isServer = isServer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(dataReceiver, new IntentFilter("ACTION_DATA_TO_SERVICE"));
        if (isServer) {
            host();
        }
    }

    /** A host opens its listening socket, then takes the one client on a worker thread. */
    private void host() {
        try {
            // Binding runs on the calling thread so a failure is reported at once; only the
            // blocking accept moves to a worker.
            listener = listen();
        } catch (IOException e) {
            sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    acceptClient();
                } catch (IOException e) {
                    // onDestroy closes the listener, which makes accept throw; stopped keeps that
                    // from reading as an error.
                    if (!stopped) {
                        sendBroadcast(new Intent("ACTION_CONNECT_ERROR"));
                    }
                }
            }
        }.start();
    }

    /** A host's listening socket. */
    protected Closeable listen() throws IOException {
        throw new UnsupportedOperationException();
    }

    /** A host waits for its client, closes the listening socket and hands the client to linked. */
    protected void acceptClient() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs on a worker thread once the link is up: tells the game, then reads until the link ends. */
    protected void linked(Closeable link, InputStream in, OutputStream os, String peerName) {
        try {
            // Each side flushes its stream header before building its input: ObjectInputStream's
            // constructor blocks until the peer's header arrives, so the other order stalls both
            // sides.
            ObjectOutputStream output = new ObjectOutputStream(os);
            output.flush();
            synchronized (this) {
                this.link = link;
                out = output;
            }
            // send drops messages until out is set, so success is announced only after that.
            sendBroadcast(new Intent("ACTION_CONNECT_SUCCESS").putExtra(isServer ? "CLIENT_NAME" : "SERVICE_NAME", peerName));
            ObjectInputStream input = new ObjectInputStream(in);
            // Ends only by an exception: the peer closing, a local close, or an object that is not
            // a TransmitBean.
            while (true) {
                TransmitBean data = (TransmitBean) input.readObject();
                sendBroadcast(new Intent(actionOf(data.getMsgType())).putExtra("DATA", data));
            }
        } catch (Exception e) {
            if (!stopped) {
                sendBroadcast(new Intent("ACTION_CONNECT_BREAK"));
            }
        }
    }

    /**
     * For example "MSG_TYPE_X" becomes "ACTION_X_TO_GAME". A null type, or one shorter than
     * "MSG_TYPE_", throws inside linked and ends the link.
     */
    private String actionOf(String msgType) {
        if ("MSG_TYPE_MOVE".equals(msgType)) {
            return "ACTION_DATA_TO_GAME";
        } else if ("MSG_TYPE_ISDRAW".equals(msgType)) {
            return isServer ? "ACTION_ISDRAW_FROM_CLIENT" : "ACTION_ISDRAW_FROM_SERVER";
        }
        return "ACTION_" + msgType.substring("MSG_TYPE_".length()) + "_TO_GAME";
    }

    private synchronized void send(TransmitBean data) {
        if (out == null) {
            return;
        }
        try {
            // reset clears the stream's record of written objects; otherwise a bean sent again
            // goes as a back-reference and the peer sees its first state.
            out.reset();
            out.writeObject(data);
            out.flush();
        } catch (IOException e) {
            // Closing the link makes the read loop in linked throw, so a failed write ends in
            // ACTION_CONNECT_BREAK.
            close(link);
        }
    }

    protected static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void onDestroy() {
        // Set before any close so the worker threads failing on those closes stay silent.
        stopped = true;
        close(listener);
        // Unregistered before shutdown, since execute on a shut-down executor throws.
        unregisterReceiver(dataReceiver);
        writer.shutdown();
        // Under the lock, the close waits for a send in progress.
        synchronized (this) {
            close(link);
        }
        super.onDestroy();
    }
}
