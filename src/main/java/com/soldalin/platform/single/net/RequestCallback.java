package com.soldalin.platform.single.net;

import com.soldalin.platform.single.net.response.BaseResponse;

/**
 * Told of the outcome of an HttpClient request, on the main thread. tag is the request's tag,
 * key the request's number.
 */
public interface RequestCallback {

	enum ErrorReason {
	}

	/**
	 * Only called when the reply's code is 0.
	 */
	void onRequestSuccess(int tag, BaseResponse response, int key);

	/**
	 * errorCode -1 means the request itself failed; msg is then the exception's text.
	 */
	void onRequestError(int tag, int key, int errorCode, String msg);

	void onProgress(long current, long total, int tag);

	void onRequestState(ErrorReason reason, int tag);
}
