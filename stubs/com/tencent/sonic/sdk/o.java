package com.tencent.sonic.sdk;

/**
 * Stand-in for Tencent VasSonic's SonicSessionConfig and its Builder (o, o.a; the SDK is not
 * served here): whether the session hands its page back to the WebView (local server), and the
 * cache and connection interceptors.
 */
public class o {

    boolean supportLocalServer;
    b cacheInterceptor;
    q connectionInterceptor;

    public static class a {

        private final o config = new o();

        /** setSupportLocalServer */
        public a a(boolean supportLocalServer) {
            config.supportLocalServer = supportLocalServer;
            return this;
        }

        /** setCacheInterceptor */
        public a a(b cacheInterceptor) {
            config.cacheInterceptor = cacheInterceptor;
            return this;
        }

        /** setConnectionInterceptor */
        public a a(q connectionInterceptor) {
            config.connectionInterceptor = connectionInterceptor;
            return this;
        }

        /** build */
        public o a() {
            return config;
        }
    }
}
