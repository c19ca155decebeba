package com.lanvazo.alatkalkulas.bean;

/**
 * A row of the Me tab: its title and its icon (a drawable resource id).
 */
public class AKMeContentBean {

    private String title;
    private int imageUrl;

    public AKMeContentBean(String title, int imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getImageUrl() {
        return imageUrl;
    }
}
