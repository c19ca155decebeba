package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent VasSonic's SonicSessionConnection (p; the SDK is not served here): one
 * connection of a session. a() connects (0 when it did), b() gives the response stream (kept in
 * c), e() the response code, f() the header fields, c() the name of the eTag header, d()
 * disconnects. A session without a connection interceptor reads its URL over HTTP (p.Http).
 */
public abstract class p {

    protected final l session;
    protected final Intent intent;
    /** the response stream */
    protected BufferedInputStream c;

    public p(l session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    protected abstract int a();

    protected abstract BufferedInputStream b();

    protected abstract String c();

    public abstract void d();

    public abstract int e();

    public abstract Map<String, List<String>> f();

    /** The default connection: a GET of the session's URL. */
    static class Http extends p {

        private HttpURLConnection connection;

        Http(l session, Intent intent) {
            super(session, intent);
        }

        @Override
        protected int a() {
            try {
                connection = (HttpURLConnection) new URL(session.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                c = new BufferedInputStream(connection.getInputStream());
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        protected BufferedInputStream b() {
            return c;
        }

        @Override
        protected String c() {
            return "eTag";
        }

        @Override
        public void d() {
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public int e() {
            try {
                return connection == null ? -1 : connection.getResponseCode();
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        public Map<String, List<String>> f() {
            return connection == null ? new HashMap<String, List<String>>() : connection.getHeaderFields();
        }
    }
}
