/*
 * Serializable set of billing parameters: game name, CP name and CP server number, an
 * SMS-verification flag and a repeat-purchase flag that both start true, a billing point index and
 * a CP parameter string. Four constructors fill different subsets and leave the rest at their
 * defaults; setters can change any field afterwards.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class XLCMGBData implements Serializable {
	private String gameName;
	private String cpName;
	private String cpServerNum;
	private boolean userSms = true;// 是否用短信验证

	private boolean isRepeated = true;// 是否是重复购买
	private String billingIndex;// 商品计费点编号

	private String cpParam;

	/**
	 * Leaves every string null and both flags true.
	 */
	public XLCMGBData() {
	}

	@SuppressWarnings("UnusedDeclaration")
	public XLCMGBData(String gameName, String cpName, String cpServerNum) {
		super();
		this.gameName = gameName;
		this.cpName = cpName;
		this.cpServerNum = cpServerNum;
	}

	@SuppressWarnings("UnusedDeclaration")
	public XLCMGBData(boolean userSms, boolean isRepeated, int propsType, String billingIndex, String cpParam) {
		super();
		this.userSms = userSms;
		this.isRepeated = isRepeated;
		this.billingIndex = billingIndex;
		this.cpParam = cpParam;
	}

	/**
	 * Sets only billingIndex; the game and CP fields stay null and both flags stay true.
	 */
	public XLCMGBData(String billingIndex) {
		super();
		this.billingIndex = billingIndex;
	}

	public String getBillingIndex() {
		return billingIndex;
	}

	public String getCpName() {
		return cpName;
	}

	public String getCpParam() {
		return cpParam;
	}

	public String getCpServerNum() {
		return cpServerNum;
	}

	public String getGameName() {
		return gameName;
	}

	public boolean isRepeated() {
		return isRepeated;
	}

	public boolean isUserSms() {
		return userSms;
	}

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public void setCpParam(String cpParam) {
		this.cpParam = cpParam;
	}

	public void setCpServerNum(String cpServerNum) {
		this.cpServerNum = cpServerNum;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * The boolean follows the bean pattern, so its accessors are isRepeated and setRepeated rather
	 * than getIsRepeated.
	 */
	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public void setUserSms(boolean userSms) {
		this.userSms = userSms;
	}

	@Override
	public String toString() {
		return "XLCMGBData [gameName=" + gameName + ", cpName=" + cpName + ", cpServerNum=" + cpServerNum
		      + ", userSms=" + userSms + ", isRepeated=" + isRepeated + ", propsType=" + ", billingIndex="
		      + billingIndex + ", cpParam=" + cpParam + "]";
	}

}
