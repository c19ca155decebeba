package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * Stand-in for Tencent VasSonic's SonicSessionClient (the SDK is not served here): the app's side
 * of a session, the WebView that shows its page.
 */
public abstract class SonicSessionClient {

    l session;

    /** The WebView is bound: the session loads its URL into it. */
    public void clientReady() {
        if (session != null) {
            session.clientReady();
        }
    }

    /** requestResource: what the session hands back for a URL the WebView asks for, or null. */
    public Object a(String url) {
        return session == null ? null : session.requestResource(url);
    }

    /** pageFinish: the WebView has finished loading a URL. */
    public void b(String url) {
        if (session != null) {
            session.pageFinish(url);
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
