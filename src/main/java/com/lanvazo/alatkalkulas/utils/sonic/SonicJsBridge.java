package com.lanvazo.alatkalkulas.utils.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The "sonic" object that pages see: when the app began loading the page (extra loadUrlTime), for
 * the page's own timing. The session client is null when the page loads without a session.
 */
public class SonicJsBridge {

    private final long loadUrlTime;

    public SonicJsBridge(SonicSessionClientImpl client, Intent intent) {
        loadUrlTime = intent.getLongExtra("loadUrlTime", -1);
    }

    @JavascriptInterface
    public String getPerformance() {
        return "{\"loadUrlTime\":" + loadUrlTime + "}";
    }
}
