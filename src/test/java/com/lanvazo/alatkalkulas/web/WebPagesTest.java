/*
 * Robolectric tests of the app's web screens, fed by pages of the test server. BannerRouter.route
 * picks the titled or the untitled browser from its first argument after the host, and the started
 * intent is replayed into that activity. Link handling, progress, the visit log and the history
 * are then checked through the shadows' WebViewClient and WebChromeClient. Encoded replies are
 * read with DataDecoder using the timestamp the request was sent with, and signIn stores a fresh
 * session so authenticated calls such as the history request succeed.
 */
package com.lanvazo.alatkalkulas.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.http.api.ApiService;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.ui.AKBrowserActivity;
import com.lanvazo.alatkalkulas.ui.AKBrowserNoTitleActivity;
import com.lanvazo.alatkalkulas.ui.web.AKWebActivity;
import com.lanvazo.alatkalkulas.ui.web.AKWebFrag;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private StandInServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        api = ApiServiceProvider.getApiService();
    }

    private void signIn(String phone) throws Exception {
        // Registering gives a user id and token for authenticated calls, and the phone is stored
        // for pages that read it.
        AKRegisterResponse session = TestServer.register(phone, "rahasia1");
        DeviceUtils.saveUserId(session.getUserId());
        DeviceUtils.saveToken(session.getToken());
        DeviceUtils.savePhone(phone);
    }

    private boolean inHistory(int contentId) throws Exception {
        // The same timestamp is sent as the request parameter and used to decode the reply;
        // another timestamp decodes to null, as the decoding test shows.
        long ts = TimeUtils.getTimestamp();
        String json = DataDecoder.decode((AKRSABean) TestServer.call(api.getColumnHistory(ts + "")), ts);
        for (AKColumnHistory item : JsonUtils.parseList(json, AKColumnHistory[].class)) {
            if (item.getContentId() == contentId) {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are collected and decoded once at the end, so multibyte UTF-8 characters are never
        // split between reads.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    /** A link of another scheme, even one naming an http address, goes to an app that opens browser links. */
    private static void assertOpensOutside(Activity browser, WebView webView, String shownUrl) {
        // The http address sits only in the query, so the link's scheme still decides that it is
        // handed out as an intent and the page stays at shownUrl.
        String link = "bankku://buka?kembali=http://toko.example/";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(link, started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(shownUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anEncodedReplyDecodesWithItsTimestampOnly() throws Exception {
        long ts = TimeUtils.getTimestamp();
        AKRSABean reply = (AKRSABean) TestServer.call(api.getHomepageColumn(ts + ""));
        // Only the exact timestamp decodes: ts + 1 and a bean with nothing set both give null.
        assertTrue(DataDecoder.decode(reply, ts).contains("\"levelThreeNavigationList\""));
        assertNull(DataDecoder.decode(reply, ts + 1));
        assertNull(DataDecoder.decode(new AKRSABean(), ts));
    }

    @Test
    public void aContentItemOpensTheTitledBrowserReportsTheVisitAndJoinsTheHistory() throws Exception {
        signIn("81240000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.baseUrl() + "page/produk-1.html";
        // The 0 after host picks the titled browser (1 picks the untitled one in the next test);
        // the content id 1 is the one later looked for in the history.
        BannerRouter.route(host, 0, 1, "1", url, "Dana Kilat", 1);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AKBrowserActivity.class.getName(), started.getComponent().getClassName());
        AKBrowserActivity browser = Robolectric.buildActivity(AKBrowserActivity.class, started).setup().get();
        WebView webView = browser.findViewById(R.id.dd_webview_dt);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Dana Kilat", browser.titleView.getText().toString());

        ProgressBar bar = browser.findViewById(R.id.dd_web_progressbar_dt);
        // Progress under 100 shows the bar at that value, and 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // Once the package the link needs is installed, the payment-scheme link is handed out as
        // exactly one started intent and not loaded in the page.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(browser.getPackageManager()).installPackage(alipay);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://pay?order=7"));
        assertEquals("alipays://pay?order=7", shadowOf(browser).getNextStartedActivity().getDataString());
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertOpensOutside(browser, webView, url);

        // The visit report is logged under the tag "popo" and the history is filled on the server,
        // both asynchronously, so each check is polled.
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("popo").stream()
                .anyMatch(log -> log.msg.endsWith("onClickStatistics>>>>>>>>>>>>>>>>>>Dana Kilat")));
        TestServer.waitFor(() -> inHistory(1));

        // the title bar's close icon shows and ends the page
        assertEquals(View.VISIBLE, browser.menuButton.getVisibility());
        browser.menuButton.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theUntitledBrowserAddsThePhoneAndAMissingUrlOpensNothing() throws Exception {
        DeviceUtils.savePhone("81240000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.baseUrl() + "page/produk-2.html";
        BannerRouter.route(host, 1, 2, "1", url, "Pinjam Mudah", 1);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AKBrowserNoTitleActivity.class.getName(), started.getComponent().getClassName());
        AKBrowserNoTitleActivity browser = Robolectric.buildActivity(AKBrowserNoTitleActivity.class, started).setup().get();
        // The untitled browser appends the saved phone and two fixed parameters; with phone
        // 81240000002 the loaded address is url +
        // "?phone=81240000002&appCode=qwxy&marketCode=XY1001".
        String loaded = url + "?phone=81240000002&appCode=qwxy&marketCode=XY1001";
        assertEquals(loaded, shadowOf((WebView) browser.findViewById(R.id.dd_webview_dt)).getLastLoadedUrl());
        assertOpensOutside(browser, browser.findViewById(R.id.dd_webview_dt), loaded);

        // An empty address makes route start nothing. Without param_url the browser finishes
        // itself and loads nothing.
        BannerRouter.route(host, 1, 2, "1", "", "Pinjam Mudah", 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        started.removeExtra("param_url");
        AKBrowserNoTitleActivity empty = Robolectric.buildActivity(AKBrowserNoTitleActivity.class, started).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.dd_webview_dt)).getLastLoadedUrl());
    }

    @Test
    public void theWebPageShowsWithAndWithoutATitleBar() throws Exception {
        String url = server.baseUrl() + "page/bantuan.html";
        // AKWebActivity reads the extras url, title and hasTitle. With a title it shows the action
        // bar and hides the close icon; the WebView is the frame's first child, not found by id.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("url", url).putExtra("title", "Bantuan").putExtra("hasTitle", true);
        AKWebActivity titled = Robolectric.buildActivity(AKWebActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, titled.actionBar.getVisibility());
        assertEquals("Bantuan", titled.titleView.getText().toString());
        assertEquals(View.GONE, titled.findViewById(R.id.act_common_iv_close).getVisibility());
        FrameLayout frame = titled.findViewById(R.id.dd_act_common_frame_dt);
        assertEquals(url, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());

        // The same intent is reused with hasTitle false: the bar hides, the status bar view shows,
        // and the close icon finishes the activity.
        AKWebActivity bare = Robolectric.buildActivity(AKWebActivity.class, intent.putExtra("hasTitle", false)).setup().get();
        assertEquals(View.GONE, bare.actionBar.getVisibility());
        assertEquals(View.VISIBLE, bare.findViewById(R.id.dd_act_common_statusbar_dt).getVisibility());
        frame = bare.findViewById(R.id.dd_act_common_frame_dt);
        assertEquals(url, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        bare.findViewById(R.id.act_common_iv_close).performClick();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void theWebFragmentServesTheBundledPageThroughItsSession() throws Exception {
        String url = server.baseUrl() + "page/kabar.html";
        AKWebFrag fragment = new AKWebFrag();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its WebView can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = host.findViewById(R.id.dd_webview_dt);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page's own address is answered from bundled content and not from the server. An
        // image address gives null, which leaves the WebView to load it itself.
        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, url);
        assertTrue(read(page.getData()).contains("Halaman ini dimuat dari aplikasi."));
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, server.baseUrl() + "img/FFFFFF.png"));
    }
}
