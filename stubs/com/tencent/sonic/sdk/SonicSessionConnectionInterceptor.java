package com.tencent.sonic.sdk;

import android.content.Intent;

/**
 * Stand-in for Tencent VasSonic's SonicSessionConnectionInterceptor (the SDK is not served here):
 * makes the connection a session reads its page from.
 */
public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
