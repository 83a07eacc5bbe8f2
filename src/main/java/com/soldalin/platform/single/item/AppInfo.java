/*
 * Serializable record of one downloadable app: display text, icon and download URLs, APK file name
 * and size, package name and version code. It is filled either by the eight-argument constructor,
 * whose parameters follow the field order, or field by field through setters; neither path checks
 * its input.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class AppInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes to the class; changing it makes old streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1869577480436636215L;

	private String title;
	private String description;
	private String iconUrl;
	private String downloadUrl;
	private String apkName;
	/**
	 * Kept as a string, so the size is stored exactly as given and must be parsed before any
	 * arithmetic.
	 */
	private String apkSize;
	private String packageName;
	/**
	 * Reads 0 until set, since int fields default to zero.
	 */
	private int versionCode;

	public AppInfo() {
		super();
	}

	public AppInfo(String title, String description, String iconUrl, String downloadUrl, String apkName, String apkSize,
	               String packageName, int versionCode) {
		super();
		this.title = title;
		this.description = description;
		this.iconUrl = iconUrl;
		this.downloadUrl = downloadUrl;
		this.apkName = apkName;
		this.apkSize = apkSize;
		this.packageName = packageName;
		this.versionCode = versionCode;
	}

	public String getTitle() {
		return title;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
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


}
