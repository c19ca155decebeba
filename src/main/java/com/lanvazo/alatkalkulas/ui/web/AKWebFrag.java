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
import com.tencent.sonic.sdk.c;
import com.tencent.sonic.sdk.g;
import com.tencent.sonic.sdk.l;
import com.tencent.sonic.sdk.o;
import com.tencent.sonic.sdk.p;
import com.tencent.sonic.sdk.q;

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
    AKStatusBarHeightView sb;
    private l sonicSession;
    private String webUrl;
    Unbinder unbinder;

    @Override
    public void onDestroy() {
        if (null != sonicSession) {
            sonicSession.q();
            sonicSession = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the page while the web state is still reset
        if (DeviceUtils.getWebState() == 0) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initViews() {
        DeviceUtils.setWebState(0);
        sb.setVisibility(View.VISIBLE);
        Bundle bundle = this.getArguments();
        this.webUrl = bundle.getString("web_url");
        String url = this.webUrl;
        if (!TextUtils.isEmpty(url)) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            if (!g.b()) {
                g.a(new SonicRuntimeImpl(mActivity.getApplication()), new c.a().a());
            }
            SonicSessionClientImpl sonicSessionClient = null;
            o.a sessionConfigBuilder = new o.a();
            sessionConfigBuilder.a(true);
            sessionConfigBuilder.a(new com.tencent.sonic.sdk.b(null) {
                @Override
                public String a(l session) {
                    return null;
                }
            });
            sessionConfigBuilder.a(new q() {
                @Override
                public p a(l session, Intent intent) {
                    return new AKWebFrag.AssetSonicSession(mActivity, session, intent);
                }
            });
            sonicSession = g.a().a(url, sessionConfigBuilder.a());
            if (null != sonicSession) {
                sonicSession.a(sonicSessionClient = new SonicSessionClientImpl());
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (sonicSession != null) {
                        sonicSession.o().b(url);
                    }
                }

                @TargetApi(21)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    if (null != sonicSession) {
                        return (WebResourceResponse) sonicSession.o().a(url);
                    }
                    return null;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            Intent intent = new Intent();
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setBlockNetworkImage(false);
            if (null != sonicSessionClient) {
                sonicSessionClient.bindWebView(webView);
                sonicSessionClient.clientReady();
            } else {
                webView.loadUrl(url);
            }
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

    static class AssetSonicSession extends p {
        private final WeakReference<Context> contextRef;

        public AssetSonicSession(Context context, l sonicSession, Intent intent) {
            super(sonicSession, intent);
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected int a() {
            Context context = contextRef.get();
            if (null != context) {
                try {
                    InputStream inputStream = context.getAssets().open("sonic-demo-index.html");
                    c = new BufferedInputStream(inputStream);
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        @Override
        protected BufferedInputStream b() {
            return c;
        }

        @Override
        public void d() {
            if (null != c) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> f() {
            return new HashMap<String, List<String>>(0);
        }

        @Override
        protected String c() {
            return "eTag";
        }

        @Override
        public int e() {
            return HttpURLConnection.HTTP_OK;
        }
    }
}
