package com.soldalin.platform.single.net.response;

import java.io.Serializable;

/**
 * The envelope of every reply of the SDK's backend: code 0 is success, msg tells what went wrong.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;
	private String requestId;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return msg;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [code=" + code + ", msg=" + msg + ", requestId=" + requestId + "]";
	}
}
