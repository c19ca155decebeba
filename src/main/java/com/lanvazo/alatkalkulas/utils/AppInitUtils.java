package com.lanvazo.alatkalkulas.utils;

import android.app.Application;
import android.widget.Toast;

/**
 * Keeps the application for the helpers that need a context without being handed one.
 */
public class AppInitUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void showToast(String text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
