package com.soldalin.platform.single.net.response;

import com.soldalin.platform.single.item.ExtraData;

/**
 * The reply to a prize claim (tag 48).
 */
public class ConfirmAwardResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/** 0 the phone could not be bound, 1 the prize is claimed. */
	private int result;
	/**
	 * Read from the reply key "extra"; the field name must match that key.
	 */
	private ExtraData extra;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public ExtraData getExtra() {
		return extra;
	}

	public void setExtra(ExtraData extra) {
		this.extra = extra;
	}
}
