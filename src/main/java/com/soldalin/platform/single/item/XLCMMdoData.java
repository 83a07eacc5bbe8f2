/*
 * Serializable billing record for one item purchase: item id, price, billing code, dest and
 * channel number, all strings, filled by the five-argument constructor or by setters. A separate
 * card-game flag is static, shared by every instance, and reached only through static methods.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class XLCMMdoData implements Serializable {
	/**
	 * Static fields are not part of Java serialization, so this flag is neither saved nor restored
	 * with an instance and starts as false each time the class is loaded.
	 */
	private static boolean isCardgameFlag = false;

	//道具ID
	private String propsId;
	//道具价格
	private String price;
	//计费点编码
	private String code;
	/**
	 * Has no note of its own; like the other fields it is a string set by the constructor or
	 * setDest with no checks.
	 */
	private String dest;
	//渠道商Id
	private String channelNum;


	public static boolean isCardgameFlag() {
		return isCardgameFlag;
	}

	public static void setCardgameFlag(boolean flag) {
		isCardgameFlag = flag;
	}

	public XLCMMdoData() {
	}

	public XLCMMdoData(String propsId, String price, String code, String dest, String channelNum) {
		this.propsId = propsId;
		this.price = price;
		this.code = code;
		this.dest = dest;
		this.channelNum = channelNum;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public String getCode() {
		return code;
	}

	public String getDest() {
		return dest;
	}

	public String getPrice() {
		return price;
	}

	public String getPropsId() {
		return propsId;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}

}
