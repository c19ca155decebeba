/*
 * Read-only record of one viewed product in the history list, with its id, link, title, icon,
 * label, top amount and time of viewing.
 */
package com.lanvazo.alatkalkulas.bean;

/**
 * One product the user opened; updateTime in milliseconds.
 */
public class AKColumnHistory {

    private int contentId;
    private int detailSwitch;
    private String linkUrl;
    private String contentTitle;
    private String iconUrl;
    private String labelContent;
    /**
     * Held as a long, so large amounts do not overflow an int.
     */
    private long maxAmount;
    /**
     * A long holding milliseconds, so it can be compared directly with System.currentTimeMillis.
     */
    private long updateTime;

    public int getContentId() {
        return contentId;
    }

    public int getDetailSwitch() {
        return detailSwitch;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
