package com.hjq.toast.style;

import android.graphics.Color;
import android.view.Gravity;

/**
 * Stand-in for hjq Toast's black style (the library is not served here): the look that
 * ToastUtils gives every toast. Sizes are in dp.
 */
public class ToastBlackStyle {

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getYOffset() {
        return 0;
    }

    public int getBackgroundColor() {
        return 0xCC000000;
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    public int getPaddingLeft() {
        return 24;
    }

    public int getPaddingTop() {
        return 16;
    }

    public int getPaddingRight() {
        return getPaddingLeft();
    }

    public int getPaddingBottom() {
        return getPaddingTop();
    }
}
