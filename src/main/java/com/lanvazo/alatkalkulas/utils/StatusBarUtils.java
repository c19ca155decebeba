/*
 * Sets the status bar to the theme colour via ResourceUtils, which needs its init first.
 */
package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.os.Build;

import com.lanvazo.alatkalkulas.R;

public class StatusBarUtils {

    /**
     * The status bar in the theme colour.
     */
    public static void setDefaultStatusBar(Activity activity) {
        // The call exists only from API 21; earlier versions are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.theme));
        }
    }
}
