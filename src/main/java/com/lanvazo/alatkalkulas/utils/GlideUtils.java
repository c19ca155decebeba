package com.lanvazo.alatkalkulas.utils;

import android.content.Context;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
