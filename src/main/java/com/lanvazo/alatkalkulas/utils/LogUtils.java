package com.lanvazo.alatkalkulas.utils;

import com.orhanobut.logger.Logger;

public class LogUtils {

    public static void log(String message) {
        Logger.d(message);
    }
}
