package com.lanvazo.alatkalkulas.utils;

import android.content.Context;

/**
 * The channel the build is distributed through.
 */
public class ChannelUtils {

    private static String channel;

    public static void init(Context context, String defaultChannel) {
        channel = defaultChannel;
    }
}
