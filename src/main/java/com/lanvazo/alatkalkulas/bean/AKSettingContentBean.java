package com.lanvazo.alatkalkulas.bean;

/**
 * A settings row: title, icon (a drawable resource id), the text on its right, and whether that
 * text shows (else an arrow does).
 */
public class AKSettingContentBean {

    private String title;
    private int iconResId;
    private String content;
    private boolean isContent;

    public AKSettingContentBean(String title, int iconResId, String content, Boolean isContent) {
        this.title = title;
        this.iconResId = iconResId;
        this.content = content;
        this.isContent = isContent;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getContent() {
        return content;
    }

    public boolean isContent() {
        return isContent;
    }
}
