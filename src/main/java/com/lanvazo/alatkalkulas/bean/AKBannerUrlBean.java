package com.lanvazo.alatkalkulas.bean;

/**
 * The page that a banner without a link of its own opens.
 */
public class AKBannerUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
