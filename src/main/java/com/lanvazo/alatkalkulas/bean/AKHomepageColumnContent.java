/*
 * One page of column products plus the column's ads. It reuses the home page banner and product
 * shapes, so the same row bindings serve both.
 */
package com.lanvazo.alatkalkulas.bean;

import java.util.List;

/**
 * One page of a column's products (homepageColumnContentByPage), with the column's ads.
 */
public class AKHomepageColumnContent {

    private List<AdsListBean> adsList;
    private List<ColumnContentListBean> columnContentList;
    /**
     * Tells the caller whether another page exists. When it is false, paging should stop.
     */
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

    public static class AdsListBean extends AKHomepageColumnBean.TopAdRespVOBean {
    }

    /**
     * A product; contentStatus "2" is not open yet.
     */
    public static class ColumnContentListBean extends AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX {

        /**
         * A String, so it shows as sent, with no number formatting.
         */
        private String numberOfApply;

        public String getNumberOfApply() {
            return numberOfApply;
        }
    }
}
