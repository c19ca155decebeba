package com.lanvazo.alatkalkulas.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment in milliseconds as the lists show it, e.g. "2024-05-01 14:30".
 */
public class TimeFormatUtils {

    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
