package com.soldalin.platform.single.net.response;

import java.io.Serializable;

/**
 * The envelope of every reply of the SDK's backend: code 0 is success, message tells what went wrong.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by field name from the reply, so renaming a field stops it being read.
	 */
	private int code;
	private String message;
	/**
	 * requestId has no getter; it shows only in toString.
	 */
	private String requestId;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [code=" + code + ", message=" + message + ", requestId=" + requestId + "]";
	}
}
