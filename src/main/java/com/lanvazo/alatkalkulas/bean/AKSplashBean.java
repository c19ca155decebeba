/*
 * Splash-ad reply holding the column's title and image, a link type and URL, and content items
 * that each carry their own link.
 */
package com.lanvazo.alatkalkulas.bean;

import java.util.List;

/**
 * The splash ad; linkType 2 opens linkUrl, else the first content item with a link.
 */
public class AKSplashBean {

    private String columnTitle;
    private String columnImg;
    /**
     * An int; the value 2 selects linkUrl over the items' links.
     */
    private int linkType;
    private String linkUrl;
    /**
     * Returned as parsed, so it may be null or empty and leave no item to open.
     */
    private List<ContentVOListBean> contentVOList;

    public String getColumnTitle() {
        return columnTitle;
    }

    public String getColumnImg() {
        return columnImg;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<ContentVOListBean> getContentVOList() {
        return contentVOList;
    }

    public static class ContentVOListBean {

        private String linkUrl;
        /**
         * An int flag kept beside linkUrl, as in the home page product rows.
         */
        private int detailSwitch;
        private int id;
        private String contentTitle;

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getDetailSwitch() {
            return detailSwitch;
        }

        public int getId() {
            return id;
        }

        public String getContentTitle() {
            return contentTitle;
        }
    }
}
