/*
 * Sends game ad requests to one server URL and routes each reply to the ResponseListener given for
 * it. Each request method sends through the shared RequestSender with this object as the callback.
 * It then stores the listener under the returned id. onSuccess and onError look the listener up by
 * that id, hand over the result and forget it.
 */
package com.baidu.platform.gameplus.request;

import android.util.SparseArray;

import com.baidu.platform.gameplus.entity.BaseResponse;
import com.baidu.platform.gameplus.json.RequestParamBuilder;
import com.baidu.platform.gameplus.util.DeviceInfo;

import java.util.List;

public class ServerClient implements RequestCallback{
	private static ServerClient instance;
	private SparseArray listeners;
	private RequestSender sender;
	/**
	 * Id of the most recent request; each send overwrites it.
	 */
	private int lastRequestId;

	private ServerClient() {
		listeners = new SparseArray();
		sender = RequestManager.getSender();
	}
	
	public static ServerClient getInstance() {
		if (instance == null) {
			instance = new ServerClient();
		}
		return instance;
	}
	
	/** The ad server: the manifest meta-data "xlsdk_server" names its host. */
	private static String serverUrl() {
		// The host is read from manifest meta-data, and a fixed path is appended.
		return DeviceInfo.getMetaData("xlsdk_server") + "/sdkServer/gameplus";
	}

	private void removeListener(int requestId) {
		listeners.remove(requestId);
	}
	
	private void addListener(int requestId, ResponseListener listener) {
		listeners.put(requestId, listener);
	}
	
	public int requestGameAd(String appPackageName, String adPosition, ResponseListener listener) {
		// Type 101 marks a single ad request; requestGameAds uses 100 and reportGameAd uses 102.
		lastRequestId = sender.send(serverUrl(),
				101, 
				RequestParamBuilder.getInstance().buildGameAdParams(appPackageName, adPosition), 
				this);
		// The listener is stored only after send returns the id, so a result delivered before this
		// finds none and is discarded.
		addListener(lastRequestId, listener);
		return lastRequestId;
	}
	
	public int requestGameAds(List list, ResponseListener listener) {
		lastRequestId = sender.send(serverUrl(),
				100, 
				RequestParamBuilder.getInstance().buildGameAdsParams(list), 
				this);
		addListener(lastRequestId, listener);
		return lastRequestId;
	}

    public int reportGameAd(String appPackageName, String adId, ResponseListener listener) {
        lastRequestId = sender.send(serverUrl(),
                102,
                RequestParamBuilder.getInstance().buildReportParams(appPackageName, adId),
                this);
        addListener(lastRequestId, listener);
        return lastRequestId;
    }

    @Override
	public void onError(int requestType, int requestId, int error, String errorMsg) {
		ResponseListener listener = (ResponseListener)listeners.get(requestId);
		if (listener != null) {
			listener.onError(requestType, requestId, error, errorMsg);
		}
		// The listener is removed whether or not one was found, so each id is answered at most
		// once.
		removeListener(requestId);
	}

	@Override
	public void onSuccess(int requestType, BaseResponse content, int requestId) {
		ResponseListener listener = (ResponseListener)listeners.get(requestId);
		if (listener != null) {
			// Stamps the id on the response so a listener shared by several requests can tell them
			// apart.
			content.setRequestId(requestId);
			listener.onSuccess(content);
		}
		removeListener(requestId);
	}

	/**
	 * Ad requests are not downloads, so progress and state events are ignored.
	 */
	@Override
	public void onProgress(long downloadedBytes, long totalBytes, int requestId) {
	}

	@Override
	public void onStateChanged(DownloadState state, int requestId) {
	}

}
