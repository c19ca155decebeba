/*
 * Imitates the SDK's session connection; its Http class reads the page with a single bare GET.
 */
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
 * Stand-in for Tencent VasSonic's SonicSessionConnection (the SDK is not served here): one
 * connection of a session (internalConnect gives 0 when it connected). A session without a
 * connection interceptor reads its URL over HTTP (SonicSessionConnection.Http).
 */
public abstract class SonicSessionConnection {

    protected final SonicSession session;
    protected final Intent intent;
    protected BufferedInputStream responseStream;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    protected abstract int internalConnect();

    protected abstract BufferedInputStream internalGetResponseStream();

    protected abstract String internalGetCustomHeadFieldEtag();

    public abstract void disconnect();

    public abstract int getResponseCode();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    /** The default connection: a GET of the session's URL. */
    static class Http extends SonicSessionConnection {

        private HttpURLConnection connection;

        Http(SonicSession session, Intent intent) {
            super(session, intent);
        }

        @Override
        protected int internalConnect() {
            try {
                // No request headers are set here, unlike the SDK's own connection, which sends
                // its Sonic request headers.
                connection = (HttpURLConnection) new URL(session.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                responseStream = new BufferedInputStream(connection.getInputStream());
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            return "eTag";
        }

        @Override
        public void disconnect() {
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public int getResponseCode() {
            try {
                return connection == null ? -1 : connection.getResponseCode();
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return connection == null ? new HashMap<String, List<String>>() : connection.getHeaderFields();
        }
    }
}
