/*
 * Response item extending BaseResponse that carries a title, summary and content, an int duration,
 * repeat count, sort order and level, a label and an ExtraData payload. Fields are read and
 * written only through plain accessors, and unset ints read 0.
 */
package com.soldalin.platform.single.item;

import com.soldalin.platform.single.net.response.BaseResponse;

public class ScheduledItem extends BaseResponse {
    /**
     * A date-time pattern in SimpleDateFormat syntax with 24-hour hours; nothing in this class
     * formats or parses with it. Being static and not final, a reassignment anywhere changes it
     * for every reader.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private String title;

    private int duration;

    private String summary;

    private String content;

    private int repeatCount;

    private String label;

    private int sortOrder;

    /**
     * Stored by reference, so getPayload returns the very object that was set and later changes to
     * it show through this item.
     */
    private ExtraData payload;

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPayload(ExtraData payload) {
        this.payload = payload;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ExtraData getPayload() {
        return payload;
    }

    public String getSummary() {
        return summary;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public int getDuration() {
        return duration;
    }
}
