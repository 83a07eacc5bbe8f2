/*
 * Serializable record of one game in the common recommendation list held by CrossRecommendData:
 * id, name, icon and download URLs, APK name, size, version code and package name, an hDown
 * support flag, a description, an hDown APK name, a download count and a lottery display switch.
 * It has only plain accessors and a logging toString, so unset fields stay at the Java defaults of
 * null and 0.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class RecommendGameData implements Serializable {
	/**
	 * 游戏ID
	 **/
	private String gameId;
	/**
	 * 游戏名称
	 **/
	private String gameName;
	/**
	 * 游戏图标
	 **/
	private String gameIconUrl;
	/**
	 * 游戏下载链接
	 **/
	private String gameDownloadUrl;
	/**
	 * APK文件名
	 **/
	private String apkName;
	/**
	 * APK文件大小
	 **/
	private String apkSize;
	/**
	 * APK版本号
	 **/
	private int versionCode;
	/**
	 * APK包名
	 **/
	private String packageName;
	/**
	 * 是否支持hDown
	 **/
	private int supportHDown;
	/**
	 * 游戏描述
	 **/
	private String gameDesc;
	/**
	 * hDown包名称
	 **/
	private String hDownApkName;
	/**
	 * 下载量
	 **/
	private String downloadNum;
	/**
	 * 抽奖显示开关
	 */
	private int adslottery;

	public String getGameId() {
		return gameId;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}


	public void setSupportHDown(int supportHDown) {
		this.supportHDown = supportHDown;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIconUrl() {
		return gameIconUrl;
	}
	
	
	
	/**
	 * The lottery switch is an int and reads 0 until set; nothing in this class checks its value.
	 */
	public void setAdslottery(int adslottery) {
		this.adslottery = adslottery;
	}

	public void setGameIconUrl(String gameIconUrl) {
		this.gameIconUrl = gameIconUrl;
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public void setGameDownloadUrl(String gameDownloadUrl) {
		this.gameDownloadUrl = gameDownloadUrl;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * The download count is a string here, stored exactly as given, so it must be parsed before
	 * any arithmetic; PointerGameData keeps the same kind of count as an int.
	 */
	public void setDownloadNum(String downloadNum) {
		this.downloadNum = downloadNum;
	}

	public String getDownloadNum() {
		return downloadNum;
	}

	/**
	 * As in PointerGameData, the accessor names capitalise the h of hDownApkName.
	 */
	public void setHDownApkName(String hDownApkName) {
		this.hDownApkName = hDownApkName;
	}

	public int getSupportHDown() {
		return supportHDown;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getHDownApkName() {
		return hDownApkName;
	}

	public String getGameDesc() {
		return gameDesc;
	}
	
	
	public int getAdslottery() {
		return adslottery;
	}

	@Override
	public String toString() {
		// The output is labelled XLRecommendGameData and shows supportHDown as isSupportHDown;
		// each of the thirteen fields appears once, so one line logs the whole entry.
		return "XLRecommendGameData [gameId=" + gameId + ", gameName=" + gameName + ", gameIconUrl=" + gameIconUrl
		      + ", gameDownloadUrl=" + gameDownloadUrl + ", apkName=" + apkName + ", apkSize=" + apkSize
		      + ", versionCode=" + versionCode + ", packageName=" + packageName + ", downloadNum=" + downloadNum
		      + ", isSupportHDown=" + supportHDown + ", hDownApkName=" + hDownApkName + ", gameDesc=" + gameDesc
		      + ", adslottery=" + adslottery + "]";
	}

}
