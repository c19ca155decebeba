package com.lanvazo.alatkalkulas.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resources read through the application context, for code that holds no context.
 */
public class ResourceUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getString(int id) {
        return appContext.getString(id);
    }

    public static String getString(int id, Object... args) {
        return appContext.getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(appContext, id);
    }

    /**
     * A drawable or a colour resource, as a Drawable.
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(appContext, id);
    }
}
