package com.tencent.sonic.sdk;

/**
 * Stand-in for Tencent VasSonic's SonicCacheInterceptor (b; the SDK is not served here): gives the
 * cached page of a session, or null to hand over to the next interceptor.
 */
public abstract class b {

    private final b next;

    public b(b next) {
        this.next = next;
    }

    /** getCacheData */
    public abstract String a(l session);

    /** The first page an interceptor of the chain gives, or null. */
    static String a(b interceptor, l session) {
        for (b i = interceptor; i != null; i = i.next) {
            String page = i.a(session);
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
