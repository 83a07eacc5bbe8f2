/*
 * Serializable holder for one action's parameters: an action string, its data, MIME type, target
 * and referrer, plus an open mode and a source type. Every field is set and read through plain
 * accessors that accept any value without checks.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class ActionData implements Serializable {
	/**
	 * The three TYPE_ constants are the values offered for source, but setSource stores any string
	 * it is given.
	 */
	public static final String TYPE_DOWNLOAD = "download";
	public static final String TYPE_PAGE = "page";
	public static final String TYPE_APP = "app";
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	private String action;
	private String data;
	private String mimeType;
	private String target;
	private String referrer;
	/**
	 * Starts at MODE_1, and source starts at TYPE_PAGE, so an object whose setters never run
	 * reports these values rather than 0 or null.
	 */
	private int openMode = MODE_1;
	private String source = TYPE_PAGE;

	public String getAction() {
		return action;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public int getOpenMode() {
		return openMode;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

}
