/*
 * Holds one download's description and live progress. It moves between processes as a Parcel and
 * within the app as a Serializable. The factory fills it, DownloadTask and its callback update its
 * status and byte counts, and listeners receive it in every callback. Besides plain accessors, it
 * has alias getters that return the same fields under other names.
 */
package com.baidu.platform.gameplus.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GPDownloadItemInput implements Parcelable, Serializable {

	public GPDownloadItemInput() {

	}

	/**
	 * sizeText is not a parameter; it is derived from size.
	 */
	public GPDownloadItemInput(String id, String packageName, String version, String name, String apkName,
			String filePath, int appType, String checksum, String url,
			long size, int status, long downloadedBytes, long totalBytes,
			String extra, String signature, int category, int sourceType,
			int installType, String iconUrl, String description) {
		super();
		this.id = id;
		this.packageName = packageName;
		this.version = version;
		this.name = name;
		this.apkName = apkName;
		this.filePath = filePath;
		this.appType = appType;
		this.checksum = checksum;
		this.url = url;
		// A size of 2048 gives sizeText "2048", and a size of 0 gives "0", whereas the factory
		// leaves the text empty for a missing size.
		this.sizeText = new StringBuilder(String.valueOf(size)).toString();
		this.size = size;
		this.status = status;
		this.downloadedBytes = downloadedBytes;
		this.totalBytes = totalBytes;
		this.extra = extra;
		this.signature = signature;
		this.category = category;
		this.sourceType = sourceType;
		this.installType = installType;
		this.iconUrl = iconUrl;
		this.description = description;
	}

	/**
	 * The fields are package-private, so classes in this package can reach them without the
	 * accessors.
	 */
	String id;
	String packageName;
	String version;
	String name;
	String apkName;
	String filePath;
	int appType;
	String checksum;
	String url;
	String sizeText;
	long size;
	
	/**
	 * Status values set by the download code: 0 when a listener is attached, 2 while bytes arrive,
	 * 1 after a valid finish and 3 on failure.
	 */
	int status;
	/**
	 * Both byte counts are updated on each progress callback. size, by contrast, is the figure
	 * from AppInfo and is left unchanged by downloading.
	 */
	long downloadedBytes;
	long totalBytes;
	String extra;
	String signature;

	int category;
	int sourceType;
	int installType;
	
	String iconUrl;
	String description;
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reading back must use this exact order and these types. sizeText is the one field not
		// written.
		dest.writeString(id);
		dest.writeString(packageName);
		dest.writeString(version);
		dest.writeString(name);
		dest.writeString(apkName);
		dest.writeString(filePath);
		dest.writeInt(appType);
		dest.writeString(checksum);
		dest.writeString(url);
		dest.writeLong(size);
		dest.writeInt(status);
		dest.writeLong(downloadedBytes);
		dest.writeLong(totalBytes);
		dest.writeString(extra);
		dest.writeString(signature);
		dest.writeInt(category);
		dest.writeInt(sourceType);
		dest.writeInt(installType);
		dest.writeString(iconUrl);
		dest.writeString(description);
	}


	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtra() {
		return extra;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSignature() {
		return signature;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getCategory() {
		return category;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public int getInstallType() {
		return installType;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getId() {
		return id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public String getVersion() {
		return version;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getName() {
		return name;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getApkName() {
		return apkName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAppType() {
		return appType;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getUrl() {
		return url;
	}

	public long getSize() {
		return size;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDescription() {
		return description;
	}



	/** One task per url: finished tasks are removed by url. */
	public String getTaskKey() {
		return url;
	}

	public String getDisplayName() {
		return name;
	}

	public String getGameId() {
		return id;
	}

	public String getDownloadUrl() {
		return url;
	}

	public String getLocalPath() {
		return filePath;
	}

	public String getSaveName() {
		return apkName;
	}

	/**
	 * getCurrent and getTotal return the byte counts under progress names.
	 */
	public long getCurrent() {
		return downloadedBytes;
	}

	public long getTotal() {
		return totalBytes;
	}

	public int getDownloadState() {
		return status;
	}

	// The download table's columns hold these fields under their own names.
	public int getVersionInt() {
		// Returns appType; the version field itself is a String read through getVersion.
		return appType;
	}

	public String getPromotion() {
		return extra;
	}

	public String getBgUrl() {
		return signature;
	}

	public int getAutoInstall() {
		// Returns category. getReplaceOther and getCellularAllowed likewise return sourceType and
		// installType.
		return category;
	}

	public int getReplaceOther() {
		return sourceType;
	}

	public int getCellularAllowed() {
		return installType;
	}

	public String getPushIcon() {
		// getPushIcon and getPushBg return iconUrl and description.
		return iconUrl;
	}

	public String getPushBg() {
		return description;
	}

	/**
	 * Android finds the creator by the field name CREATOR when unparcelling, so that name must
	 * stay.
	 */
	public static final Parcelable.Creator CREATOR = new GPDownloadItemInputCreator();
}
