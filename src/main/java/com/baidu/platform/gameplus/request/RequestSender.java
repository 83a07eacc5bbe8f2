package com.baidu.platform.gameplus.request;

/**
 * Sends requests to remote URLs.
 */
public interface RequestSender {

	/**
	 * Sends a request.
	 *
	 * @return the ID of the request
	 */
	public int send(String path, int type, String data, RequestCallback callback);

}
