package com.lanvazo.alatkalkulas.utils;

import android.content.Context;

public class ImageUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
