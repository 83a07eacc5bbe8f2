/*
 * Detail record for one app or game: title, subtitle, icon and download URLs, category, download
 * count, APK name and size, package name, version code, description, sort index and tag. It
 * extends BaseResponse, so it carries whatever that type defines as well, and it is serializable.
 * All access goes through plain getters and setters with no checks; CrossRecommendData holds one
 * of these as its notice entry.
 */
package com.soldalin.platform.single.item;

import com.soldalin.platform.single.net.response.BaseResponse;

import java.io.Serializable;

public class DetailData extends BaseResponse implements Serializable {

    /**
     * A serialVersionUID of 1L is fixed by hand; changing it makes previously serialized forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String downloadUrl;
    private String category;
    /**
     * downloadCount is an int while apkSize stays a string, so only the count can be compared or
     * summed without parsing.
     */
    private int downloadCount;
    private String apkName;
    private String apkSize;
    private String packageName;
    private int versionCode;
    private String description;
    /**
     * Reads 0 until set; nothing in this class orders instances by it.
     */
    private int sortIndex;
    private String tag;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public int getDownloadCount() {
        return downloadCount;
    }
}
