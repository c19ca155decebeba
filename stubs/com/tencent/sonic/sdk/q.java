package com.tencent.sonic.sdk;

import android.content.Intent;

/**
 * Stand-in for Tencent VasSonic's SonicSessionConnectionInterceptor (q; the SDK is not served
 * here): makes the connection a session reads its page from.
 */
public abstract class q {

    /** getConnection */
    public abstract p a(l session, Intent intent);
}
