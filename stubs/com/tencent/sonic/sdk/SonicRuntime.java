package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;

/**
 * Stand-in for Tencent VasSonic's SonicRuntime (the SDK is not served here): what the engine asks
 * of the app, here the response a WebView takes for a page the session hands back.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data);
}
