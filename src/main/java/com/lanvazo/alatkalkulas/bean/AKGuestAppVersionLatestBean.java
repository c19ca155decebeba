/*
 * Update-prompt data with release notes, a required-update flag and the version URL, each with a
 * getter and setter.
 */
package com.lanvazo.alatkalkulas.bean;

/**
 * What the update prompt shows of the latest version.
 */
public class AKGuestAppVersionLatestBean {

    private String versionContent;
    /**
     * An int flag, not a boolean, so its meaning depends on the values the reader checks.
     */
    private int needUpdate;
    private String versionUrl;

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
