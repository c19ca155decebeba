/*
 * Wall-clock epoch milliseconds, which move if the device clock is changed.
 */
package com.lanvazo.alatkalkulas.utils;

public class TimeUtils {

    /**
     * Now, in milliseconds.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
