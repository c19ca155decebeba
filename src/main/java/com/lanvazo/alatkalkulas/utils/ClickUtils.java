package com.lanvazo.alatkalkulas.utils;

import android.os.SystemClock;

/**
 * Guards against a tap repeated too fast: true means ignore this one.
 */
public class ClickUtils {

    private static final int DEFAULT_INTERVAL = 500;

    /** When the last tap that was let through came; 0 before the first. */
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
