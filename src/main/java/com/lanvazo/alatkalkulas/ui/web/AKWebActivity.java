/*
 * Shows one web page in a WebView built in code, with the page URL, a title and a flag for showing
 * the title bar taken from the launching intent's extras. initViews reads the extras first, then
 * sets up the header and the WebView, because setupWebView reads the fields that readArguments
 * fills. Links the page opens load again into the same WebView. onDestroy takes the WebView apart
 * before the base class's own teardown runs.
 */
package com.lanvazo.alatkalkulas.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;

/*********************************************************************************************
 * Fungsi     : Web Activity MVP
 **/
public class AKWebActivity extends AKBaseMvpActivity {
    @BindView(R.id.dd_act_common_frame_dt)
    FrameLayout mFrameLayout;
    @BindView(R.id.dd_act_common_statusbar_dt)
    AKStatusBarHeightView mStatusBar;
    @BindView(R.id.act_common_iv_close)
    ImageView mCloseIv;
    /**
     * Filled by readArguments; getBoolean gives false when the key is missing, which picks the
     * close-button layout.
     */
    private Boolean hasTitle;
    private String title;
    private String url;
    /**
     * Made in setupWebView from the application context, added to mFrameLayout, and torn down in
     * onDestroy; it is null before setup and after teardown.
     */
    WebView webView;


    @Override
    public BasePresenter createPresenter() {return null;}

    @Override
    public BaseView createView() {return null;}


    @Override
    public int getLayoutId() {
        return R.layout.act_common_web_ak;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // setupWebView unboxes hasTitle and loads url, so readArguments must run first or hasTitle
        // would still be null.
        readArguments();
        setupWebView();
        initListeners();
    }

    private void setupWebView() {
        // With a title, the base class's action bar shows it and the close button and status-bar
        // view are hidden; without one, the close button and status-bar view appear instead.
        if (hasTitle) {
            actionBar.setVisibility(View.VISIBLE);
            mCloseIv.setVisibility(View.GONE);
            setActionBarStyle(2);
            titleView.setText(title);
            mStatusBar.setVisibility(View.GONE);
        }else {
            actionBar.setVisibility(View.GONE);
            mCloseIv.setVisibility(View.VISIBLE);
            mStatusBar.setVisibility(View.VISIBLE);
        }
        webView = new WebView(BaseApplication.getAppContext());
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("webview", "url: " + url);
                view.loadUrl(url);
                return true;
            }
        });
        mFrameLayout.addView(webView);
        // url goes in unchanged, even when it is empty or null.
        webView.loadUrl(url);
    }


    private void readArguments() {
        // The intent must carry extras: getExtras returns null otherwise, and the next line would
        // throw.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        title = extras.getString("title");
        hasTitle = extras.getBoolean("hasTitle");
        // The early return only skips the log line; an empty url still reaches setupWebView.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("web", "url: " + url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading an empty document first stops the current page before the view is detached
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wired by the generated binding through a debouncing listener on the close image.
     */
    @OnClick({R.id.act_common_iv_close})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.act_common_iv_close:
                finish();
                break;
        }
    }

    private void initListeners() {
    }


}
