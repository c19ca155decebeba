/*
 * Robolectric tests that drive the app's ApiService against the test server started in setUp. The
 * first registers a number, saves its user id and token, reads the account back, then saves a bad
 * token and expects code 2103 both as the returned AKApiException and as an AKMessageEvent on the
 * EventBus. The second expects a login with an unregistered number to keep the server's own code
 * and message, and an HTTP 404 to become code 404 with the net_fail string.
 */
package com.lanvazo.alatkalkulas.http;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.bean.AKUserInfoResponse;
import com.lanvazo.alatkalkulas.http.api.ApiService;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    private ApiService api;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        api = ApiServiceProvider.getApiService();
    }

    private AKRegisterResponse register(String phone) throws Exception {
        return TestServer.register(phone, "rahasia1");
    }

    @Test
    public void signedRequestIsAcceptedAndAStaleTokenPostsSessionEnded() throws Exception {
        AKRegisterResponse session = register("81200000001");
        DeviceUtils.saveUserId(session.getUserId());
        DeviceUtils.saveToken(session.getToken());

        // TestServer.call returns either the parsed reply or the exception the call ended with, so
        // each cast states which outcome is expected; the other outcome fails the test with a
        // ClassCastException.
        AKUserInfoResponse info = (AKUserInfoResponse) TestServer.call(api.getUserInfo());
        assertEquals("81200000001", info.getAccount());

        List<Integer> events = new ArrayList<>();
        // The subscription comes before the stale-token call so the event that call posts is
        // recorded, and waitFor polls at the end because the event may arrive after call has
        // returned.
        EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(e -> events.add(e.getCode()));
        DeviceUtils.saveToken("stale");
        AKApiException error = (AKApiException) TestServer.call(api.getUserInfo());
        assertEquals(2103, error.getErrorCode());
        TestServer.waitFor(() -> events.contains(2103));
    }

    @Test
    public void serverAndHttpErrorsBecomeCodesAndMessages() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("account", "81299999999");
        form.put("loginPwd", "rahasia1");
        AKApiException unknown = (AKApiException) TestServer.call(api.login(form));
        assertEquals(13, unknown.getErrorCode());
        assertEquals("Akun belum terdaftar", unknown.getErrorMessage());

        AKApiException missing = (AKApiException) TestServer.call(api.generateRandomPhone());
        assertEquals(404, missing.getErrorCode());
        assertEquals(ResourceUtils.getString(R.string.net_fail), missing.getErrorMessage());
        // No session is saved in this test, and neither failed call stores a token.
        assertTrue(DeviceUtils.getToken().isEmpty());
    }
}
