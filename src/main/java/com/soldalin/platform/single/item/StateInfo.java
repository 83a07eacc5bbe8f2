/*
 * Serializable state record: an int state starting at STATE_0, tag and hint strings starting null,
 * and an int code. STATE_0 to STATE_6 name the values 0 through 6, but setState stores any int, so
 * nothing guarantees the state is one of them.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class StateInfo implements Serializable
{
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	
	private int state = STATE_0;
	private String tag = null;
	private String hint = null;
	private int code;
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getHint() {
		return hint;
	}

	public int getCode() {
		return code;
	}

}
