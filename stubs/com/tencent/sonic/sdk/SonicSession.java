package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Tencent VasSonic's SonicSession (the SDK is not served here). On its own thread
 * it takes the cached page (from the cache interceptors, else the engine's cache), then reads the
 * page from its connection (the connection interceptor's, else HTTP). When its client is ready it
 * loads its URL into the client's WebView; when that WebView asks for the URL, the session hands
 * the page back (with supportLocalServer). If the cache was shown and the page read since differs,
 * the page is loaded again when the first one finishes.
 */
public class SonicSession {

    final SonicEngine engine;
    final String url;
    private final SonicSessionConfig config;
    private final CountDownLatch fetched = new CountDownLatch(1);
    private volatile String page;
    private volatile String fresh;
    private volatile boolean pageFromCache;
    private volatile boolean destroyed;
    private SonicSessionClient client;

    SonicSession(SonicEngine engine, String url, SonicSessionConfig config) {
        this.engine = engine;
        this.url = url;
        this.config = config;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "sonic-session").start();
    }

    private void fetch() {
        String cached = config.cacheInterceptor != null
                ? SonicCacheInterceptor.firstCacheData(config.cacheInterceptor, this) : engine.cache.get(url);
        if (cached != null) {
            page = cached;
            pageFromCache = true;
            fetched.countDown();
        }
        SonicSessionConnection connection = config.connectionInterceptor != null
                ? config.connectionInterceptor.getConnection(this, new Intent())
                : new SonicSessionConnection.Http(this, new Intent());
        try {
            if (connection.internalConnect() == 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fresh = read(connection.internalGetResponseStream());
                if (config.cacheInterceptor == null) {
                    engine.cache.put(url, fresh);
                }
                if (page == null) {
                    page = fresh;
                }
            }
        } catch (IOException e) {
            // no page from the connection: the cache, if any, stands
        } finally {
            connection.disconnect();
            fetched.countDown();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** False when the session already has a client or is destroyed. */
    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || this.client != null) {
            return false;
        }
        this.client = client;
        client.session = this;
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** The session lets go of its client and hands nothing back any more. */
    public void destroy() {
        destroyed = true;
        if (client != null) {
            client.session = null;
            client = null;
        }
    }

    void clientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    Object requestResource(String resourceUrl) {
        if (destroyed || !config.supportLocalServer || !url.equals(resourceUrl)) {
            return null;
        }
        try {
            fetched.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        String html = page;
        return html == null ? null : engine.runtime.createWebResourceResponse("text/html", "utf-8",
                new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)));
    }

    void pageFinish(String finishedUrl) {
        String update = fresh;
        if (pageFromCache && update != null && !update.equals(page) && url.equals(finishedUrl) && client != null) {
            pageFromCache = false;
            page = update;
            client.loadUrl(url, null);
        }
    }
}
