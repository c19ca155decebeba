/*
 * Reply model for the head of the loans tab, held in three nested types for the ads, the bottom
 * image and the columns. Most fields have no setters and no constructor sets them, so their values
 * come only from whatever parses the reply.
 */
package com.lanvazo.alatkalkulas.bean;

import java.util.List;

/**
 * The loans tab's head: its banner ads, the "find more" image below the list and the columns of
 * the selector bar and its popup.
 */
public class AKColumnAndBanner {

    private List<AdsListBean> adsList;
    private BottomColumnVOBean bottomColumnVO;
    private List<LoanColumnListBean> loanColumnList;

    public List<AdsListBean> getAdsList() {
        return adsList;
    }

    public BottomColumnVOBean getBottomColumnVO() {
        return bottomColumnVO;
    }

    public List<LoanColumnListBean> getLoanColumnList() {
        return loanColumnList;
    }

    public static class AdsListBean {

        private String contentUrl;
        /**
         * linkType and detailSwitch are ints here, while the home page banners hold linkType as a
         * String.
         */
        private int linkType;
        private int detailSwitch;
        private String detailUrl;
        private String adsTitle;

        public String getContentUrl() {
            return contentUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getDetailSwitch() {
            return detailSwitch;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getAdsTitle() {
            return adsTitle;
        }
    }

    public static class BottomColumnVOBean {

        private String columnImg;

        public String getColumnImg() {
            return columnImg;
        }
    }

    public static class LoanColumnListBean {

        private String columnId;
        private String columnTitle;
        /**
         * sortOrder is a String, so ordering by it compares text unless it is parsed first; "10"
         * sorts before "9" as text.
         */
        private String sortOrder;
        /**
         * columnType is an int with no setter, so it stays as parsed.
         */
        private int columnType;

        public String getColumnId() {
            return columnId;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        /**
         * Title and sort order are the only fields with setters, so only these can change after
         * parsing.
         */
        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getColumnType() {
            return columnType;
        }
    }
}
