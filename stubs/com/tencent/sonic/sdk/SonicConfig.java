package com.tencent.sonic.sdk;

/**
 * Stand-in for Tencent VasSonic's SonicConfig and its Builder (the SDK is not served here): the
 * engine's settings, of which the app sets none.
 */
public class SonicConfig {

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
