package com.tencent.sonic.sdk;

/**
 * Stand-in for Tencent VasSonic's SonicCacheInterceptor (the SDK is not served here): gives the
 * cached page of a session, or null to hand over to the next interceptor.
 */
public abstract class SonicCacheInterceptor {

    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public abstract String getCacheData(SonicSession session);

    /** The first page an interceptor of the chain gives, or null. */
    static String firstCacheData(SonicCacheInterceptor interceptor, SonicSession session) {
        for (SonicCacheInterceptor current = interceptor; current != null; current = current.next) {
            String page = current.getCacheData(session);
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
