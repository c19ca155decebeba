package com.lanvazo.alatkalkulas;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.http.api.ApiService;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.ActivityStack;
import com.lanvazo.alatkalkulas.utils.ClickUtils;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in, started once for the whole test run, with the app pointed at it; and the
 * waits a test needs for the app's requests, which answer on the main looper.
 */
public final class TestServer {

    private static StandInServer server;
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private TestServer() {
    }

    /**
     * Also makes the test's own application the one the app reads its stored values through
     * (BaseApplication keeps the first instance it sees, which would carry one test's session into
     * the next), and lets ButterKnife take clicks again (a click disables them until the main
     * looper runs, and the looper's queue is dropped between tests), and forgets the last tap
     * ClickUtils saw (the clock starts again with each test), and empties ActivityStack of the
     * activities earlier tests left open.
     */
    public static synchronized StandInServer start() throws Exception {
        BaseApplication.instance = (BaseApplication) RuntimeEnvironment.getApplication();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Field open = ActivityStack.class.getDeclaredField("activities");
        open.setAccessible(true);
        ((List<?>) open.get(ActivityStack.getInstance())).clear();
        if (server == null) {
            server = new StandInServer(0, new File("stubs/server/server-data.json"), new PrintStream(output, true, "UTF-8"));
            server.start();
            System.setProperty("alatkalkulas.server", server.baseUrl());
        }
        return server;
    }

    /** A new account on the stand-in, made as the app makes one: an SMS code, then register. */
    public static AKRegisterResponse register(String phone, String password) throws Exception {
        ApiService api = ApiServiceProvider.getApiService();
        call(api.sendSms(phone, 1));
        Map<String, String> form = new HashMap<>();
        form.put("account", phone);
        form.put("accountType", "2");
        form.put("smsCode", smsCode(phone, 1));
        form.put("loginPwd", password);
        return (AKRegisterResponse) call(api.register(form));
    }

    /** The last SMS code the stand-in printed for that phone and type. */
    public static String smsCode(String phone, int type) throws Exception {
        Matcher m = Pattern.compile("SMS " + phone + " " + type + " (\\d{6})").matcher(output.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** The text of the last toast, which the app shows in its own style (a view of one TextView). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs the main looper until done gives true, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the refresh layout, as the user's gesture hands it to the layout's listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A request through ApiCall, as the app makes it: its data, or the AKApiException it ended in. */
    public static Object call(Observable<?> request) throws Exception {
        final Object[] outcome = new Object[1];
        ApiCall.execute(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                outcome[0] = data;
            }

            @Override
            public void onError(AKApiException e) {
                outcome[0] = e;
            }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }
}
