package com.lanvazo.alatkalkulas.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class ActivityUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The activity is gone: null, finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
