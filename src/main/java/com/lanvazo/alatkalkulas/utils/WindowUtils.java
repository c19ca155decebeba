package com.lanvazo.alatkalkulas.utils;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * A web page's window: the page shrinks above the keyboard, so its form fields stay in view.
     */
    public static void initWindow(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
