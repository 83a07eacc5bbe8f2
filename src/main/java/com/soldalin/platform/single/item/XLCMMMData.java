/*
 * Serializable payment settings built from a required MM id and key. paycode and userdata start as
 * empty strings rather than null and can be replaced by setters, and SKIN starts at -1, which the
 * field's own note marks as the default dialog style.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class XLCMMMData implements Serializable {
	private int SKIN = -1;// 支付弹出框的样式，-1为默认样式
	private String MMid;// mm支付appid
	private String MMkey;// mm支付appkey
	private String paycode = "";
	private String userdata = "";

	public XLCMMMData(String MMid, String MMkey) {
		super();
		this.MMid = MMid;
		this.MMkey = MMkey;
	}

	public String getMMid() {
		return MMid;
	}

	public String getMMkey() {
		return MMkey;
	}

	public String getPaycode() {
		return paycode;
	}

	public int getSKIN() {
		return SKIN;
	}

	public String getUserdata() {
		return userdata;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public void setSKIN(int sKIN) {
		SKIN = sKIN;
	}

	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}
}
