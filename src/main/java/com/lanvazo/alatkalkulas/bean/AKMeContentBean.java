package com.lanvazo.alatkalkulas.bean;

/**
 * A row of the Me tab: its title and its icon (a drawable resource id).
 */
public class AKMeContentBean {

    private String title;
    private int iconResId;

    public AKMeContentBean(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
