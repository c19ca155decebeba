package com.tencent.sonic.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent VasSonic's SonicEngine (the SDK is not served here): created once with a
 * runtime, it makes a session for a URL and keeps the pages sessions fetched (the default cache).
 */
public class SonicEngine {

    private static SonicEngine instance;

    final SonicRuntime runtime;
    /** URL -> the page last fetched for it */
    final Map<String, String> cache = new ConcurrentHashMap<>();

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    /** The engine has been created. */
    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** The first call creates the engine, later ones return it. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine is not created");
        }
        return instance;
    }

    /** A session that starts fetching the page at once; null for a URL that is not http(s). */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        if (url == null || !url.matches("(?i)https?://.+")) {
            return null;
        }
        SonicSession session = new SonicSession(this, url, config);
        session.start();
        return session;
    }
}
