package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * Stand-in for Tencent VasSonic's SonicSessionClient (the SDK is not served here): the app's side
 * of a session, the WebView that shows its page.
 */
public abstract class SonicSessionClient {

    SonicSession session;

    /** The WebView is bound: the session loads its URL into it. */
    public void clientReady() {
        if (session != null) {
            session.clientReady();
        }
    }

    /** What the session hands back for a URL the WebView asks for, or null. */
    public Object requestResource(String url) {
        return session == null ? null : session.requestResource(url);
    }

    /** The WebView has finished loading a URL. */
    public void pageFinish(String url) {
        if (session != null) {
            session.pageFinish(url);
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
