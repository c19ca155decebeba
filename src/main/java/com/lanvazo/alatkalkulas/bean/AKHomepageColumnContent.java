package com.lanvazo.alatkalkulas.bean;

import java.util.List;

/**
 * One page of a column's products (homepageColumnContentByPage), with the column's ads.
 */
public class AKHomepageColumnContent {

    private List<AdsListBean> adsList;
    private List<ColumnContentListBean> columnContentList;
    private boolean hasNextPage;

    public List<AdsListBean> getAdsList() {
        return adsList;
    }

    public List<ColumnContentListBean> getColumnContentList() {
        return columnContentList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class AdsListBean {

        private String contentUrl;
        private String linkType;
        private int detailSwitch;
        private String detailUrl;
        private String adsTitle;

        public String getContentUrl() {
            return contentUrl;
        }

        public String getLinkType() {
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

    /**
     * A product; contentStatus "2" is not open yet.
     */
    public static class ColumnContentListBean {

        private String iconUrl;
        private String contentTitle;
        private String displayText;
        private String labelContent;
        private String labelColor;
        private String numberOfApply;
        private String monthRate;
        private double checkTerm;
        private long minAmount;
        private long maxAmount;
        private String contentStatus;
        private String rushToPurchaseTime;
        private int detailSwitch;
        private int id;
        private String linkUrl;
        private int status;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public String getNumberOfApply() {
            return numberOfApply;
        }

        public String getMonthRate() {
            return monthRate;
        }

        public double getCheckTerm() {
            return checkTerm;
        }

        public long getMinAmount() {
            return minAmount;
        }

        public long getMaxAmount() {
            return maxAmount;
        }

        public String getContentStatus() {
            return contentStatus;
        }

        public String getRushToPurchaseTime() {
            return rushToPurchaseTime;
        }

        public int getDetailSwitch() {
            return detailSwitch;
        }

        public int getId() {
            return id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
