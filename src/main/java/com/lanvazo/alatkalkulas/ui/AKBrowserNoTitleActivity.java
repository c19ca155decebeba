/*
 * Hosts a full-screen WebView with no top bar that loads a URL from the launching Intent, after
 * appending the saved phone number and fixed app and market codes as query parameters. initData
 * checks the extras, wires the close button and sends two statistics reports for most type values,
 * then hands off to loadWebPage. loadWebPage may route loading through a Sonic session (mode 1 or
 * 2; mode 2 serves a bundled asset page through SonicDemoSession). It then sets up the WebView
 * client, download handling, JS bridges and settings, and starts the load. onDestroy destroys the
 * Sonic session and wipes all web storage.
 */
package com.lanvazo.alatkalkulas.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseCommentActivity;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.AppInitUtils;
import com.lanvazo.alatkalkulas.utils.AndroidJsBridge;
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

public class AKBrowserNoTitleActivity extends AKBaseCommentActivity {

    private WebView webView;
    private ImageView closeButton;
    /**
     * Full page URL with the appended parameters. It is built before the empty check, so a missing
     * param_url still yields the text "null?phone=…", though that case finishes the activity.
     */
    private String url;

    /**
     * Set only when mode is non-zero and the engine returned a session. The WebViewClient
     * callbacks read it to forward page-finish and resource requests, and onDestroy releases it.
     */
    private SonicSession sonicSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. Nulling it makes the WebViewClient null checks skip
        // Sonic for any late callback.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // WebStorage.deleteAllData clears Web Storage data for every origin, not only this page's,
        // each time this activity is destroyed.
        clearWebStorage();
        super.onDestroy();
    }

    private void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // White bar style; the bar itself is hidden below.
        setActionBarStyle(1);
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        // 拼接URL参数

        String paramUrl = intent.getStringExtra("param_url");
        url = paramUrl + (paramUrl != null && paramUrl.contains("?") ? "&" : "?") + "phone=" + DeviceUtils.getSavedPhone() +
                "&appCode=qwxy&marketCode=XY1001";

        int mode = intent.getIntExtra("param_mode", -1);
        // An empty param_url or an absent param_mode ends the activity before window setup or
        // reporting. Mode 0 is valid and means loading without Sonic.
        if (TextUtils.isEmpty(paramUrl) || -1 == mode) {
            this.finish();
            return;
        }
        WindowUtils.initWindow(getWindow());
        initCloseButton(title);
        String type = intent.getStringExtra("type");

        // Returns early when ActivityUtils.isDestroyed reports true, skipping both reporting and
        // page loading.
        if (ActivityUtils.isDestroyed(this))
            return;
        // A null type and "110" skip reporting. Every other value sends a second-market report
        // with the intent title and a click report; for "3" the click report uses a fixed title
        // instead.
        if (type == null || !type.equals("110")) {
            if (type != null) {
                if ("3".equals(type)) {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, "发现福利", id + "");
                } else if ("01".equals(type)) {
                    // 闪屏隐藏商品，需要拦截处理
                    if (title.contains("#SPLASH#")) {
                        // "Shop#SPLASH#x" splits into ["Shop","x"], so the title becomes "Shop".
                        // "Shop#SPLASH#" splits into one element (the trailing empty string is
                        // dropped), so the title keeps the marker.
                        String[] split = title.split("#SPLASH#");
                        if (split.length > 1) {
                            title = split[0];
                        }
                    }
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, id + "");
                } else if ("2".equals(type)) {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, id + "");
                } else {
                    reportSecondMarket(this, type, title);
                    reportClick(this, type, title, id + "");
                }
            }
        }
        loadWebPage(intent, mode, url, title);
    }

    /**
     * 初始化关闭按钮
     */
    private void initCloseButton(String title) {
        // Hides the base class's top bar through setActionTopVisibility and makes this view finish
        // the activity when tapped.
        closeButton = findViewById(R.id.act_brower_no_title);
        setActionTopVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AKBrowserNoTitleActivity.this.finish();
            }
        });
    }

    /**
     * 上报应用名称
     *
     * @param appName
     */
    private void reportSecondMarket(Context context, String type, String appName) {
        // Sends only the app name. Success is just logged and errors are ignored, so this report
        // never delays or changes the page load.
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        ApiCall.execute(ApiServiceProvider.getApiService().submitSecondMarket(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Log.e("popo", "secondmarket>>>>>>>>>>>>>>>>>>" + appName);
            }

            @Override
            public void onError(AKApiException e) {

            }
        });
    }

    /**
     * 记录点击
     *
     * @param title
     * @param contentId
     */
    private void reportClick(Context context, String type, final String title, String contentId) {
        // Sends the content id, type, title and registration time (as a string). As with
        // reportSecondMarket, failures are dropped silently.
        Map params = new HashMap();
        params.put("contentId", contentId);
        params.put("type", type);
        params.put("title", title);
        params.put("registerTime", DeviceUtils.getRegisterTime() + "");
        ApiCall.execute(ApiServiceProvider.getApiService().saveColumnStatistics(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Log.e("popo", "onClickStatistics>>>>>>>>>>>>>>>>>>" + title);
            }

            @Override
            public void onError(AKApiException e) {
            }
        });
    }

    /**
     * 加载页面
     *
     * @param pageUrl
     */
    private void loadWebPage(Intent intent, int mode, String pageUrl, String title) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The Sonic engine is created once per process on first use; later launches reuse it with
        // the config it was built with.
        if (!SonicEngine.isGetInstanceAllowed()) {
            // 初始化Sonic
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()),
                    new SonicConfig.Builder().build());
        }

        SonicSessionClientImpl sonicSessionClient = null;

        // With mode 0 no session is created, so sonicSessionClient stays null and the WebView
        // loads pageUrl directly further down.
        if (0 != mode) {
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);

            // Mode 2 reports no cached data and swaps the network connection for SonicDemoSession,
            // so the page body comes from a bundled asset instead of pageUrl. Other non-zero modes
            // keep Sonic's default cache and connection.
            if (2 == mode) {
                sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession session) {
                        return null;
                    }
                });

                // 使用本地的Html数据，而不是请求response body
                sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                        return new SonicDemoSession(AKBrowserNoTitleActivity.this, session, intent);
                    }
                });
            }
            // 创建sonic会话
            sonicSession = SonicEngine.getInstance().createSession(pageUrl, sessionConfigBuilder.build());
            // When createSession returns null, no client is bound and loading falls back to
            // webView.loadUrl.
            if (null != sonicSession) {
                sonicSessionClient = new SonicSessionClientImpl();
                // 会话绑定客户端
                sonicSession.bindClient(sonicSessionClient);
            }
        }
        // webview & webviewclient配置
        webView = findViewById(R.id.dd_webview_dt);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string overload, so both API paths
                // share one Sonic lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != sonicSession) {
                    // When Sonic returns null, the WebView fetches the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-null URL is consumed by returning true. Payment links go to another
                // app, non-http schemes open via ACTION_VIEW, and http(s) links are reloaded in
                // this same WebView. Any exception, such as no activity for an intent, is
                // swallowed and the navigation is dropped.
                if (url == null) return false;
                try {
                    if (handleAlipayUrl(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (url.contains("platformapi/startApp")) startActivity(intent); // handleAlipayUrl started the other alipay links
                        return true;
                    }
                    if (!url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // 启用外部浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The download URL is passed to whichever app handles ACTION_VIEW for it, so
                // nothing is downloaded inside this activity.
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 删除系统隐藏接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // 注入sonic的JS接口
        webView.addJavascriptInterface(new SonicJsBridge(sonicSessionClient, new Intent().putExtra("loadUrlTime",
                TimeUtils.getTimestamp())), "sonic");
        webView.addJavascriptInterface(new AndroidJsBridge(this), "AKAndroidJs");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        // Makes the WebView bypass its own HTTP cache for page loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources, as the platform's compatibility mode
            // allows.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);

        // 有sonic会话时由客户端加载页面，否则直接加载
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            // clientReady follows bindWebView, so Sonic has a WebView to load into when it starts.
            sonicSessionClient.clientReady();
        } else {
            webView.loadUrl(pageUrl);
        }
        ProgressBar pb = findViewById(R.id.dd_web_progressbar_dt);
        // ProgressChromeClient drives the progress bar. The title override only calls super, so
        // page titles are not displayed.
        webView.setWebChromeClient(new ProgressChromeClient(pb) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 处理支付宝相关的跳转地址
     *
     * @param url
     * @return
     */
    public boolean handleAlipayUrl(String url) {

        // "platformapi/startApp" links return true without launching anything; the caller starts
        // those itself. Other URLs containing "alipay" are parsed as intent URIs and launched when
        // the app is installed, returning true even if parsing failed. When the app is not
        // installed, a toast is shown and false lets the URL continue through normal handling.
        if (url.contains("platformapi/startApp")) {
            return true;
            // 支付宝支付跳转地址
        } else if (url.contains("alipay")) {
            if (isAlipayInstalled(AKBrowserNoTitleActivity.this)) {
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With the component and selector cleared, the parsed URI cannot target a
                    // specific activity; resolution uses only its action, data and the browsable
                    // category.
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
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is mapped
            // to false.
            if (pm.getPackageInfo("com.eg.android.AlipayGphone", 0) != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_notitle_ak;
    }

    /**
     * 从本地资源读取页面的连接
     */
    private static class SonicDemoSession extends SonicSessionConnection {
        private final WeakReference<Context> contextRef;

        public SonicDemoSession(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected int internalConnect() {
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
            return responseStream;
        }

        @Override
        public void disconnect() {
            // A failed connect leaves responseStream null, so there is nothing to close.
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
            return HttpURLConnection.HTTP_OK;
        }
    }
}
