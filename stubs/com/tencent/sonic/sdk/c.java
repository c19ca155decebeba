package com.tencent.sonic.sdk;

/**
 * Stand-in for Tencent VasSonic's SonicConfig and its Builder (c, c.a; the SDK is not served
 * here): the engine's settings, of which the app sets none.
 */
public class c {

    public static class a {

        /** build */
        public c a() {
            return new c();
        }
    }
}
