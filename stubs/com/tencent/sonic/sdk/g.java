package com.tencent.sonic.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent VasSonic's SonicEngine, under the letter the app calls (g; the SDK is not
 * served here): created once with a runtime, it makes a session for a URL and keeps the pages
 * sessions fetched (the default cache).
 */
public class g {

    private static g instance;

    final SonicRuntime runtime;
    /** URL -> the page last fetched for it */
    final Map<String, String> cache = new ConcurrentHashMap<>();

    private g(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    /** isGetInstanceAllowed: the engine has been created. */
    public static synchronized boolean b() {
        return instance != null;
    }

    /** createInstance: the first call creates the engine, later ones return it. */
    public static synchronized g a(SonicRuntime runtime, c config) {
        if (instance == null) {
            instance = new g(runtime);
        }
        return instance;
    }

    /** getInstance */
    public static synchronized g a() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine is not created");
        }
        return instance;
    }

    /** createSession: a session that starts fetching the page at once; null for a URL that is not http(s). */
    public l a(String url, o config) {
        if (url == null || !url.matches("(?i)https?://.+")) {
            return null;
        }
        l session = new l(this, url, config);
        session.start();
        return session;
    }
}
