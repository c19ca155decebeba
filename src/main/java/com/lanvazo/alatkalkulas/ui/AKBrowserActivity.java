/*
 * Shows a web page named in the intent, optionally through a Sonic session that can supply the
 * page from a prepared or bundled source. initData checks the extras, sends visit statistics by
 * type, sets the title bar and then calls loadWebPage. loadWebPage builds the session, configures
 * the WebView with its link routing and JavaScript bridges, and starts the load. The sonicSession
 * field is shared by the WebViewClient callbacks and onDestroy, and the session client must be
 * bound to the WebView before clientReady is called.
 */
package com.lanvazo.alatkalkulas.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseCommentActivity;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.AndroidJsBridge;
import com.lanvazo.alatkalkulas.utils.AppInitUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ProgressChromeClient;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.lanvazo.alatkalkulas.utils.WindowUtils;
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
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class AKBrowserActivity extends AKBaseCommentActivity {
    public static String statusKey = "status";

    private WebView webView;

    private String url;

    private AKBrowserActivity activity;

    /**
     * Stays null in mode 0 or when the engine returns no session; every use checks for null.
     */
    private SonicSession sonicSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Destroying the session before super releases it with the activity, and clearing the
        // field makes late WebView callbacks skip it.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        setActionBarStyle(1);
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("param_url");
        int mode = intent.getIntExtra("param_mode", -1);
        // A URL and a mode are both required; mode defaults to -1 when the extra is missing, so a
        // missing extra or URL closes the screen before anything loads.
        if (TextUtils.isEmpty(url) || -1 == mode) {
            finish();
            return;
        }
        WindowUtils.initWindow(this.getWindow());
        //统计访问次数
        String type = intent.getStringExtra("type");
        // Stops here when ActivityUtils reports the activity as destroyed, so no statistics are
        // sent and no views are set up.
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        // Type 110 and a missing type send no statistics; every other type sends both reports.
        if (type != null && type.equals("110")) {

        } else {
            if (type != null) {
                // For type 3 the click report uses a fixed title string, while the market report
                // still uses the intent title.
                if ("3".equals(type)) {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, "发现福利", "" + id);
                } else if ("01".equals(type)) {
                    // Only the part before the marker is kept. For example, "Sale#SPLASH#x" splits
                    // into ["Sale", "x"] and becomes "Sale". "Sale#SPLASH#" splits into a single
                    // element because split drops trailing empty strings, so the marker stays in
                    // the title.
                    if (title.contains("#SPLASH#")) {
                        String[] titleArry = title.split("#SPLASH#");
                        if (titleArry.length > 1) {
                            title = titleArry[0];
                        }
                    }
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, "" + id);
                } else if ("2".equals(type)) {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, "" + id);
                } else {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, "" + id);
                }
            }
        }

        setTitleBar(title);
        loadWebPage(intent, mode, url, title);
    }

    /**
     * The menu button closes the screen outright. The back button goes through onBackPressed,
     * which only calls super, so it also leaves the screen instead of stepping back through the
     * WebView history.
     */
    private void setTitleBar(String title) {
        titleView.setText(title);
        menuButton.setImageResource(R.drawable.ic_dialog_close_ak);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends only the app name; success is just logged and errors are ignored, so reporting does
     * not affect the page.
     */
    private void reportSecondMarket(Context context, String type, String appName) {
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        ApiCall.execute(ApiServiceProvider.getApiService().submitSecondMarket(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            Log.e("popo", "secondmarket>>>>>>>>>>>>>>>>>>" + appName);

            }

            @Override
            public void onError(AKApiException exception) {

            }
        });
    }

    private void reportClick(Context context, String type, final String title, String contentId) {
        Map params = new HashMap();
        // When called from initData the content id is never empty because it is built as "" + id;
        // for example, a missing id extra gives "0".
        if (!TextUtils.isEmpty(contentId)) {
            params.put("contentId", contentId);
        }
        params.put("type", type);
        params.put("title", title);
        params.put("registerTime", "" + DeviceUtils.getRegisterTime());
        ApiCall.execute(ApiServiceProvider.getApiService().saveColumnStatistics(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            Log.e("popo", "onClickStatistics>>>>>>>>>>>>>>>>>>" + title);

            }

            @Override
            public void onError(AKApiException exception) {

            }
        });


    }

    /**
     * Mode 0 loads the URL straight into the WebView. Any other mode first creates a Sonic session
     * for the URL, and mode 2 also replaces its cache and connection so the content comes from the
     * app's assets. All WebView settings are applied before the load starts at the end.
     */
    private void loadWebPage(Intent intent, int mode, String url, String title) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The engine is created once per process; later calls find getInstance already allowed and
        // reuse the existing engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()),
                    new SonicConfig.Builder().build());
        }

        // start sonic session
        SonicSessionClientImpl sonicSessionClient = null;
        if (0 != mode) {
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);
            // mode 2 serves the page from the bundled asset instead of the network
            if (2 == mode) {
                // Reporting no cached data makes the session take the page from the connection
                // interceptor below rather than from a cache.
                sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession session) {
                        return null;
                    }
                });
                sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                        return new SonicDemoSession(AKBrowserActivity.this, session, intent);
                    }
                });
            }
            // createSession may return null; then no client is bound, and the WebView falls back
            // to a plain loadUrl at the end.
            sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
            if (null != sonicSession) {
                sonicSessionClient = new SonicSessionClientImpl();
                sonicSession.bindClient(sonicSessionClient);
            }
        }
        webView = findViewById(R.id.dd_webview_dt);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading indicator is shown at each page start and hidden in onPageFinished.
                showLoading(true, true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On API 21 and later the request-based callback forwards to the string version,
                // so both paths share one interception rule.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    // The session may supply a response for a resource it holds. Returning null,
                    // here or when there is no session, lets the WebView fetch the resource
                    // itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }

                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    // Returning false for a null URL keeps the WebView's default handling.
                    return false;
                }
                //跳转支付宝
                try {
                    // Links that handleAlipayScheme accepts are consumed with true, so the WebView
                    // does not try to load their scheme. When the target app is missing, the
                    // method returns false and the URL falls through to the checks below.
                    if (handleAlipayScheme(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (url.contains("platformapi/startApp")) startActivity(intent); // handleAlipayScheme started the other alipay links
                        return true;
                    }
                    //处理http和https开头的url
                    if (url.startsWith("http")) {
                        view.loadUrl(url);
                        return true;
                    }else{
                        // Any other scheme goes to the system as a browsable VIEW intent. If no
                        // app handles it, startActivity throws and the catch below consumes the
                        // link.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded at all.
                handler.cancel();
            }
        });
        // Downloads are not handled in the app; the file URL is passed to whichever app takes a
        // browsable VIEW intent for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                AKBrowserActivity.this.startActivity(intent);

            }
        });
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for pages to reach the two bridges added below.
        webSettings.setJavaScriptEnabled(true);
        // add java script interface
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The sonic bridge receives the session client, which is null in mode 0 or when no session
        // was created. It also receives an intent stamped with the time the load began.
        webView.addJavascriptInterface(new SonicJsBridge(sonicSessionClient, (new Intent())
                .putExtra("loadUrlTime", TimeUtils.getTimestamp())), "sonic");
        webView.addJavascriptInterface(new AndroidJsBridge(this), "AKAndroidJs");
        webSettings.setAllowContentAccess(true);
        // init webview settings
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Wide viewport together with overview mode makes pages laid out for desktop widths open
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // From API 21 the WebView blocks mixed content by default; compatibility mode lets an
        // HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setBlockNetworkImage(false);
        // The client is bound to the WebView before clientReady, which lets the session start
        // delivering the page; without a session the URL is loaded directly.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
        ProgressBar pb = findViewById(R.id.dd_web_progressbar_dt);
        // The progress bar is handed to ProgressChromeClient; the onReceivedTitle override adds
        // nothing beyond calling super.
        webView.setWebChromeClient(new ProgressChromeClient(pb) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 处理支付宝Schema开头的url
     * 判断是否安装支付宝 和 启动支付宝
     *
     * @param url
     */
    public boolean handleAlipayScheme(String url) {
        // Returns true when the link is consumed. A startApp link returns at once, and the caller
        // starts it. A link that matches the second contains check is parsed as an intent: URI and
        // started when the app is installed, and it still returns true if parsing fails. When the
        // app is missing, a toast is shown and false lets the caller treat the URL as an ordinary
        // link, so an https link matching that check is then loaded in the WebView.
        if (url.contains("platformapi/startApp")) {
            return true;
        }
        if (url.contains("alipay")) {
            if (isAlipayInstalled(this)) {
                try {
                    Intent intent;
                    intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves the system to pick the target
                    // from the intent's action, category and data, not from a component named
                    // inside the link.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                AppInitUtils.showToast("请先安装支付宝！");
                return false;
            }
        }
        return false;
    }

    public static boolean isAlipayInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves ret
        // false.
        PackageManager manager = context.getPackageManager();
        boolean ret = false;
        try {
            PackageInfo info = manager.getPackageInfo("com.eg.android.AlipayGphone",
                    0);
            if (info != null) {
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_ak;
    }

    /**
     * Connection used in mode 2 that answers the session's request with the bundled asset page.
     * The class is static and holds the context weakly, so a pending session does not keep the
     * activity alive.
     */
    private static class SonicDemoSession extends SonicSessionConnection {

        private final WeakReference<Context> contextRef;

        public SonicDemoSession(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected int internalConnect() {
            // Returns -1, a failed connection, when the activity has already been collected.
            Context context = contextRef.get();
            if (null == context) {
                return -1;
            }
            try {
                // A failure opening the asset also returns -1; 0 means responseStream is ready to
                // read.
                InputStream inputStream = context.getAssets().open("sonic-demo-index.html");
                responseStream = new BufferedInputStream(inputStream);
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
            return 0;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            // Null if internalConnect failed.
            return responseStream;
        }

        @Override
        public void disconnect() {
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
            return new HashMap<>(0);
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            return "eTag";
        }

        @Override
        public int getResponseCode() {
            // Reports success on every call; a failed asset open shows up only in
            // internalConnect's return value.
            return HttpURLConnection.HTTP_OK; // 200
        }
    }
}
