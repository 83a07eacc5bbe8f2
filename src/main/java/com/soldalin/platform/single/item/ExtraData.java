/*
 * Serializable bag of descriptive strings (name, code, icon, thumbnail, download URL, description,
 * category) plus an untyped payload object. Besides plain accessors, getFieldByIndex lets a caller
 * pick one of five of the string fields by number; ScheduledItem holds one of these as its
 * payload.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;

public class ExtraData implements Serializable {
    private String name;
    private String code;
    private String icon;
    private String thumbnail;
    private String downloadUrl;
    private String description;
    private String category;
    /**
     * Typed as Object, so readers must know and cast the real type; Java serialization of this
     * object throws NotSerializableException if the payload's class is not serializable.
     */
    private Object payload;

    public String getName() {
        return name;
    }

    /**
     * Maps 1 to icon, 2 to description, 3 to downloadUrl, 4 to thumbnail and 5 to category; name
     * and code have no index. Any other number, such as 0 or 6, matches no case and returns null,
     * which a caller cannot tell apart from a matching field that is itself null. For example
     * getFieldByIndex(3) returns the same value as getDownloadUrl().
     */
    public String getFieldByIndex(int index) {
        String ret = null;
        switch (index) {
            case 1:
                ret = getIcon();
                break;
            case 2:
                ret = getDescription();
                break;
            case 3:
                ret = getDownloadUrl();
                break;
            case 4:
                ret = getThumbnail();
                break;
            case 5:
                ret = getCategory();
                break;
        }
        return ret;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getPayload() {
        return payload;
    }
}
