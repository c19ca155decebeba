package com.lanvazo.alatkalkulas.utils.sonic;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * The app's Sonic runtime: the page a session hands back becomes the WebView's response.
 */
public class SonicRuntimeImpl extends com.tencent.sonic.sdk.SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, data);
    }
}
