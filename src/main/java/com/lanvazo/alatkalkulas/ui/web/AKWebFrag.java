/*
 * Hosts a web page in a fragment. The "web_url" argument is loaded through a Sonic session that
 * supplies the page's resources, and two JavaScript bridges are exposed as "sonic" and
 * "AKAndroidJs". initViews creates the Sonic engine if it does not exist yet, then opens a session
 * whose connections read a bundled asset. It hooks the WebViewClient so that page completion and
 * resource requests pass through the session. It then lets the session client drive the first
 * load, or loads the URL directly when no session was created. DeviceUtils' web state is reset to
 * 0 at setup, and onResume reloads the URL while it stays 0.
 */
package com.lanvazo.alatkalkulas.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;
import com.lanvazo.alatkalkulas.utils.AndroidJsBridge;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ProgressChromeClient;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.lanvazo.alatkalkulas.utils.sonic.SonicJsBridge;
import com.lanvazo.alatkalkulas.utils.sonic.SonicRuntimeImpl;
import com.lanvazo.alatkalkulas.utils.sonic.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*********************************************************************************************
 * Fungsi     : WebFragment
 **/
public class AKWebFrag extends AKBaseMvpFragment {
    @BindView(R.id.dd_webview_dt)
    WebView webView;
    @BindView(R.id.dd_web_progressbar_dt)
    ProgressBar webProgressbar;
    @BindView(R.id.dd_sb_dt)
    AKStatusBarHeightView statusBarView;
    /**
     * Null when the URL is empty or createSession returns null; every use checks for null first.
     */
    private SonicSession sonicSession;
    /**
     * Read from the "web_url" argument; onResume loads it as is.
     */
    private String webUrl;
    Unbinder unbinder;

    @Override
    public void onDestroy() {
        // Once the session is null, the WebViewClient callbacks that check it fall back to plain
        // WebView behaviour.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the page while the web state is still reset
        if (DeviceUtils.getWebState() == 0) {
            // When web_url was empty, initViews configured nothing, but this still loads webUrl
            // into the bare view.
            webView.loadUrl(webUrl);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initViews() {
        // Starts the shared state at 0, so each onResume reloads the page until that state
        // changes.
        DeviceUtils.setWebState(0);
        statusBarView.setVisibility(View.VISIBLE);
        // The fragment must be created with an arguments bundle; otherwise getArguments is null
        // and the next line throws.
        Bundle bundle = this.getArguments();
        this.webUrl = bundle.getString("web_url");
        String url = this.webUrl;
        // With a missing or empty URL, the whole setup is skipped and the WebView keeps its
        // defaults.
        if (!TextUtils.isEmpty(url)) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // The engine is one instance per process, so it is created only on the first setup.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(mActivity.getApplication()),
                        new SonicConfig.Builder().build());
            }
            // Stays null if no session is created; that null later decides between a direct load
            // and a session-driven load, and it is also passed to the "sonic" bridge.
            SonicSessionClientImpl sonicSessionClient = null;
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);
            // Returning null means the session is given no cached page data.
            sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                @Override
                public String getCacheData(SonicSession session) {
                    return null;
                }
            });
            // Every connection the session opens is an AssetSonicSession, so the main page body
            // comes from a bundled asset file rather than from the URL's server.
            sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                @Override
                public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                    return new AKWebFrag.AssetSonicSession(mActivity, session, intent);
                }
            });
            sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
            if (null != sonicSession) {
                // The assignment inside the call both binds the client and keeps it for the bridge
                // and for the load decision below.
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (sonicSession != null) {
                        // Tells the session the page finished so that it can complete its own
                        // state for that URL.
                        sonicSession.getSessionClient().pageFinish(url);
                    }
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // The newer overload only forwards the URL string, so both API paths share one
                    // implementation.
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    if (null != sonicSession) {
                        // requestResource returns Object, hence the cast; a null result lets the
                        // WebView fetch the resource itself.
                        return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    }
                    return null;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Removes the interface that some older platform WebViews register under this name, so
            // pages see only the two bridges added below.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            Intent intent = new Intent();
            // Records when the load starts and carries it to the "sonic" bridge in an intent
            // extra.
            intent.putExtra("loadUrlTime", TimeUtils.getTimestamp());
            webView.addJavascriptInterface(
                    new SonicJsBridge(sonicSessionClient, intent), "sonic");
            webView.addJavascriptInterface(new AndroidJsBridge(getActivity()), "AKAndroidJs");
            webSettings.setAllowContentAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // setMixedContentMode only exists from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setBlockNetworkImage(false);
            // bindWebView must come before clientReady so the session has a view to load into;
            // without a client, the URL is loaded directly.
            if (null != sonicSessionClient) {
                sonicSessionClient.bindWebView(webView);
                sonicSessionClient.clientReady();
            } else {
                webView.loadUrl(url);
            }
            // The progress client drives webProgressbar; the title callback only delegates to it.
            webView.setWebChromeClient(new ProgressChromeClient(webProgressbar) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_ak;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * A Sonic connection that serves the bundled asset file and always reports status 200, no
     * headers and a fixed ETag string. It holds the context weakly so an open connection does not
     * keep the activity alive.
     */
    static class AssetSonicSession extends SonicSessionConnection {
        private final WeakReference<Context> contextRef;

        public AssetSonicSession(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected int internalConnect() {
            // Returns 0 after storing the asset stream in the inherited responseStream. It returns
            // -1 if the context has been collected or opening the asset throws; in that case the
            // error is only printed.
            Context context = contextRef.get();
            if (null != context) {
                try {
                    InputStream inputStream = context.getAssets().open("sonic-demo-index.html");
                    responseStream = new BufferedInputStream(inputStream);
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            // The stream opened by internalConnect, or null if that call failed.
            return responseStream;
        }

        @Override
        public void disconnect() {
            // Closes the stream if it was opened; the field itself is not cleared.
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            // An empty map, so no response headers reach the session.
            return new HashMap<String, List<String>>(0);
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            // The same ETag string is returned whatever the asset contains.
            return "eTag";
        }

        @Override
        public int getResponseCode() {
            // Reports 200 even when internalConnect could not open the asset.
            return HttpURLConnection.HTTP_OK;
        }
    }
}
