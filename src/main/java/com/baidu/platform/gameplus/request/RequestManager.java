/*
 * Lazily creates one shared PendingRequests and hands it out as the app's RequestSender.
 */
package com.baidu.platform.gameplus.request;

public class RequestManager {

    private static final Object LOCK = new Object();

    private static RequestManager instance = null;
    private PendingRequests requests = null;

    private RequestManager() {
        this.requests = new PendingRequests();
    }

    public static RequestSender getSender() {
        return getInstance().requests;
    }

    private static RequestManager getInstance() {
        // Creation is guarded by LOCK, so concurrent first calls build only one instance.
        synchronized (LOCK) {
            if (null == instance) {
                instance = new RequestManager();
            }
        }
        return instance;
    }
}
