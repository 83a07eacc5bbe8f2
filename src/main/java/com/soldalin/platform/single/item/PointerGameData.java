/*
 * Serializable description of one game in CrossRecommendData's pointer list: id, short title,
 * introduction, image and download URLs, APK name, size, version code and package name, a download
 * note, an hDown APK name, a style index, an hDown support flag and a download count. Values go in
 * and out through plain accessors only, and toString prints every field for logging.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class PointerGameData implements Serializable {
	private String gameId; // 游戏ID
	private String gameTitle; // 游戏简称
	private String gameContent; // 游戏介绍
	private String gameImgUrl; // 游戏图
	private String gameDownloadUrl;
	private String apkName;
	private String apkSize;
	/**
	 * versionCode, styleIndex, supportHDown and downloadNum are ints and read 0 until set; here
	 * the download count is an int, whereas RecommendGameData keeps its count as a string.
	 */
	private int versionCode;
	private String packageName;
	private String dldesc; // 下载说明
	private String hDownApkName; // hDown下载名字
	private int styleIndex;
	/**
	 * Held as an int rather than a boolean; the class attaches no meaning to particular values.
	 */
	private int supportHDown;
	private int downloadNum;

	public String getGameId() {
		return gameId;
	}

	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getGameContent() {
		return gameContent;
	}

	public void setSupportHDown(int supportHDown) {
		this.supportHDown = supportHDown;
	}

	public void setGameContent(String gameContent) {
		this.gameContent = gameContent;
	}

	public String getGameImgUrl() {
		return gameImgUrl;
	}

	public void setDownloadNum(int downloadNum) {
		this.downloadNum = downloadNum;
	}

	public void setGameImgUrl(String gameImgUrl) {
		this.gameImgUrl = gameImgUrl;
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public void setGameDownloadUrl(String gameDownloadUrl) {
		this.gameDownloadUrl = gameDownloadUrl;
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public String getApkSize() {
		return apkSize;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * The accessor names capitalise the h of hDownApkName, giving setHDownApkName and
	 * getHDownApkName, so bean tools that derive property names from accessors see HDownApkName.
	 */
	public void setHDownApkName(String hDownApkName) {
		this.hDownApkName = hDownApkName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setDldesc(String dldesc) {
		this.dldesc = dldesc;
	}

	public int getSupportHDown() {
		return supportHDown;
	}

	public String getHDownApkName() {
		return hDownApkName;
	}

	public String getDldesc() {
		return dldesc;
	}

	public int getDownloadNum() {
		return downloadNum;
	}

	@Override
	public String toString() {
		// The output is labelled XLPointerGameData and shows supportHDown as isSupportHDown, so
		// log searches must use those labels.
		return "XLPointerGameData [gameId=" + gameId + ", gameTitle=" + gameTitle + ", gameContent=" + gameContent
		      + ", gameImgUrl=" + gameImgUrl + ", gameDownloadUrl=" + gameDownloadUrl + ", apkName=" + apkName
		      + ", apkSize=" + apkSize + ", versionCode=" + versionCode + ", packageName=" + packageName
		      + ", styleIndex=" + styleIndex + ", isSupportHDown=" + supportHDown + ", hDownApkName=" + hDownApkName
		      + ", dldesc=" + dldesc + ", downloadNum=" + downloadNum + "]";
	}

}
