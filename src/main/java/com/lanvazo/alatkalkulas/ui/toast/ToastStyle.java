/*
 * Styles toasts as the black style placed at the bottom, with fixed padding and a vertical offset
 * of 24 dp converted to pixels. The right padding follows the left and the bottom follows the top,
 * so each pair changes together.
 */
package com.lanvazo.alatkalkulas.ui.toast;

import android.view.Gravity;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.hjq.toast.style.ToastBlackStyle;

public class ToastStyle extends ToastBlackStyle {

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getPaddingLeft() {
        return 12;
    }

    @Override
    public int getPaddingTop() {
        return 8;
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }


    /**
     * Converts 24 dp to pixels with the application context, so the lift above the bottom edge
     * matches the screen density.
     */
    @Override
    public int getYOffset() {
        return DensityUtils.dp2px(BaseApplication.getAppContext(),24);
    }
}
