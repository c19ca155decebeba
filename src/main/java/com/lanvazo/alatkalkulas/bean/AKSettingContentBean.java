package com.lanvazo.alatkalkulas.bean;

/**
 * A settings row: title, icon (a drawable resource id), the text on its right, and whether that
 * text shows (else an arrow does).
 */
public class AKSettingContentBean {

    private String title;
    private int imageUrl;
    private String content;
    private boolean isContent;

    public AKSettingContentBean(String title, int imageUrl, String content, Boolean isContent) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.content = content;
        this.isContent = isContent;
    }

    public String getTitle() {
        return title;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isContent() {
        return isContent;
    }
}
