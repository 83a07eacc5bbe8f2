package com.baidu.platform.gameplus.request;

import com.baidu.platform.gameplus.entity.BaseResponse;

/**
 * Interface for responding to server responses.
 * 
 */
public interface ResponseListener {

	/**
	 * requestId is the id the ServerClient request method returned.
	 */
	public void onError(int requestType, int requestId, int error, String errorMsg);

	public void onSuccess(BaseResponse response);
}
