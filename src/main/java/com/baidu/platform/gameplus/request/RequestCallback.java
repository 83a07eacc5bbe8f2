package com.baidu.platform.gameplus.request;

import com.baidu.platform.gameplus.entity.BaseResponse;

/**
 * Interface for responding to request and download results.
 * 
 */
public interface RequestCallback {

    public abstract void onError(int requestId, int key, int error, String errorMsg);
    public abstract void onSuccess(int requestId, BaseResponse content, int key);
    public abstract void onProgress(long downloadedBytes, long totalBytes, int key);
    public abstract void onStateChanged(DownloadState state, int key);
}
