/*
 * Read-only holder of the latest app version's name, code, update flag, notes, URL and image.
 */
package com.lanvazo.alatkalkulas.bean;

/**
 * The latest app version; version is its version code, needUpdate 0 for an optional update.
 */
public class AKInfoGuestAppVersionLatest {

    private String versionName;
    /**
     * An int version code, so newness is a plain comparison; 12 against an installed 11 means a
     * newer version.
     */
    private int version;
    /**
     * An int flag rather than a boolean.
     */
    private int needUpdate;
    private String versionContent;
    private String versionUrl;
    private String versionImage;

    public String getVersionName() {
        return versionName;
    }

    public int getVersion() {
        return version;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionImage() {
        return versionImage;
    }
}
