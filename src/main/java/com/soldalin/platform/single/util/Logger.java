/*
 * Each getLogger call makes a new Logger that tags all its verbose, debug and info messages with
 * the given tag.
 */
package com.soldalin.platform.single.util;

import android.util.Log;

/**
 * A named logger over android.util.Log.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void verbose(String msg) {
		Log.v(tag, msg);
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}
}
