/*
 * Receives request and download outcomes, each tagged with an id; RequestHandler calls it on its
 * looper's thread. Request results arrive through onError or onSuccess, and download events
 * through onProgress and onStateChanged.
 */
package com.baidu.platform.gameplus.request;

import com.baidu.platform.gameplus.entity.BaseResponse;

/**
 * Interface for responding to request and download results.
 * 
 */
public interface RequestCallback {

    public abstract void onError(int requestType, int requestId, int error, String errorMsg);
    public abstract void onSuccess(int requestType, BaseResponse content, int requestId);
    public abstract void onProgress(long downloadedBytes, long totalBytes, int requestId);
    public abstract void onStateChanged(DownloadState state, int requestId);
}
