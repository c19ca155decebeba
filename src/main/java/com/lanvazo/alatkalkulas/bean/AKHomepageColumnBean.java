/*
 * Reply model of the home page, read only through getters. It holds three ad lists that share one
 * banner shape, three navigation-column lists built by inheritance, and a selective-loan block.
 * LevelTwoNavigationListBean is the base column: level one adds a label, and level three adds a
 * display form, a state and a product list. The selective-loan products and the column-content
 * page rows extend ContentVOListBeanX, so a field added there reaches every product row.
 */
package com.lanvazo.alatkalkulas.bean;

import java.util.List;

/**
 * The home page (homepageColumn2): three banners, three levels of navigation columns and the selective loans.
 */
public class AKHomepageColumnBean {

    private List<TopAdRespVOBean> topAdRespVO;
    private List<MiddleAdRespVOBean> middleAdRespVO;
    private List<BottomAdRespVOBean> bottomAdRespVO;
    private List<LevelOneNavigationListBean> levelOneNavigationList;
    private List<LevelTwoNavigationListBean> levelTwoNavigationList;
    private List<LevelThreeNavigationListBean> levelThreeNavigationList;
    private SelectiveLoanBean selectiveLoan;

    public List<TopAdRespVOBean> getTopAdRespVO() {
        return topAdRespVO;
    }

    public List<MiddleAdRespVOBean> getMiddleAdRespVO() {
        return middleAdRespVO;
    }

    public List<BottomAdRespVOBean> getBottomAdRespVO() {
        return bottomAdRespVO;
    }

    public List<LevelOneNavigationListBean> getLevelOneNavigationList() {
        return levelOneNavigationList;
    }

    public List<LevelTwoNavigationListBean> getLevelTwoNavigationList() {
        return levelTwoNavigationList;
    }

    public List<LevelThreeNavigationListBean> getLevelThreeNavigationList() {
        return levelThreeNavigationList;
    }

    public SelectiveLoanBean getSelectiveLoan() {
        return selectiveLoan;
    }

    /**
     * A banner: linkType "0" no link, "1" the app's own route, else detailUrl; displayPosition "4" leads to the welfare tab.
     */
    public static class TopAdRespVOBean {

        private String contentUrl;
        /**
         * linkType and displayPosition are Strings, so checks for "0", "1" or "4" must use equals,
         * not int comparison.
         */
        private String linkType;
        private String displayPosition;
        /**
         * detailSwitch is an int, unlike the String linkType beside it.
         */
        private int detailSwitch;
        private String detailUrl;
        private String adsTitle;

        public String getContentUrl() {
            return contentUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getDisplayPosition() {
            return displayPosition;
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
     * Middle and bottom banners add no fields, so code that takes a TopAdRespVOBean handles all
     * three lists.
     */
    public static class MiddleAdRespVOBean extends TopAdRespVOBean {
    }

    public static class BottomAdRespVOBean extends TopAdRespVOBean {
    }

    /**
     * A navigation column with its label.
     */
    public static class LevelOneNavigationListBean extends LevelTwoNavigationListBean {

        /**
         * Level one extends level two, so it inherits columnId, linkType, linkUrl and the rest,
         * and adds only these two label fields.
         */
        private String labelContent;
        private String labelColor;

        public String getLabelContent() {
            return labelContent;
        }

        public String getLabelColor() {
            return labelColor;
        }
    }

    /**
     * A navigation column: linkType 1 opens its topic list, else linkUrl.
     */
    public static class LevelTwoNavigationListBean {

        private String columnId;
        private String columnTitle;
        private String columnImg;
        /**
         * An int here, unlike the banners' String linkType, so the two kinds of linkType are
         * compared differently.
         */
        private int linkType;
        private String linkUrl;
        private int detailSwitch;
        /**
         * sortOrder and columnType are Strings; "10" sorts before "9" if compared as text.
         */
        private String sortOrder;
        private String columnType;

        public String getColumnId() {
            return columnId;
        }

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

        public int getDetailSwitch() {
            return detailSwitch;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public String getColumnType() {
            return columnType;
        }
    }

    /**
     * A column shown with its products, in the style displayForm names (1-7).
     */
    public static class LevelThreeNavigationListBean extends LevelTwoNavigationListBean {

        /**
         * The display form and state are ints that the server sets; no range is enforced here.
         */
        private int displayForm;
        private int state;
        /**
         * Returned as parsed, so it is null when the reply leaves the list out.
         */
        private List<ContentVOListBeanX> contentVOList;

        public int getDisplayForm() {
            return displayForm;
        }

        public int getState() {
            return state;
        }

        public List<ContentVOListBeanX> getContentVOList() {
            return contentVOList;
        }

        /**
         * A product; contentStatus "2" is not open yet.
         */
        public static class ContentVOListBeanX {

            private String iconUrl;
            private String contentTitle;
            private String displayText;
            private String labelContent;
            private String labelColor;
            /**
             * monthRate is a String and is kept as sent, with no numeric parsing.
             */
            private String monthRate;
            /**
             * checkTerm is a double, so it can hold fractional values such as 1.5.
             */
            private double checkTerm;
            /**
             * The minimum and maximum amounts are longs, so large amounts do not overflow an int.
             */
            private long minAmount;
            private long maxAmount;
            /**
             * contentStatus is a String, so the "2" check uses equals.
             */
            private String contentStatus;
            private String rushToPurchaseTime;
            private int detailSwitch;
            /**
             * id is the product's int identifier, and linkUrl is its own target.
             */
            private int id;
            private String linkUrl;
            /**
             * status is a separate int from the String contentStatus; the two are not
             * interchangeable.
             */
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

    public static class SelectiveLoanBean {

        /**
         * Image shown at the head of the selective-loan block.
         */
        private String columnImg;
        private List<ContentVOListBean> contentVOList;

        public String getColumnImg() {
            return columnImg;
        }

        public List<ContentVOListBean> getContentVOList() {
            return contentVOList;
        }

        /**
         * Adds nothing to ContentVOListBeanX, so selective-loan products carry the same fields as
         * level-three ones.
         */
        public static class ContentVOListBean extends LevelThreeNavigationListBean.ContentVOListBeanX {
        }
    }
}
