/*
 * Carries one request or download result to RequestHandler; the state field decides which other
 * fields are read.
 */
package com.baidu.platform.gameplus.request;

import com.baidu.platform.gameplus.entity.BaseResponse;

/**
 * The object that carries the result of a request or download.
 * 
 *
 */
public class RequestMessage {

	/**
	 * Set for NetSuccess. A null result there is reported as an error using errorCode and message.
	 */
	private BaseResponse result;
	private NetStatus state;
	/**
	 * The progress fields are read only for NetDownloadling messages.
	 */
	private long downloadedBytes;
	private long totalBytes;
	/**
	 * Id used to find the pending request's callback.
	 */
	private int requestId;
	private String message;
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public void setState(NetStatus state) {
		this.state = state;
	}

	public void setResult(BaseResponse result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public BaseResponse getResult() {
		return result;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public NetStatus getState() {
		return state;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}
	public int getRequestId() {
		return requestId;
	}

	public String getMessage() {
		return message;
	}
}
