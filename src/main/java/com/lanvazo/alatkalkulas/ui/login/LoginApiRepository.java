/*
 * Turns the three login-screen requests into string parameter maps and passes each to
 * ApiCall.execute with the caller's lifecycle transformer and callback. A null request returns at
 * once without touching the network, so the callback is never called in that case.
 */
package com.lanvazo.alatkalkulas.ui.login;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi1Request;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Request;
import com.lanvazo.alatkalkulas.bean.AKLoginRequest;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

public class LoginApiRepository extends BaseModel {

    /**
     * Sends the second captcha step: the three values the SDK produced, plus the phone, under
     * these four keys.
     */
    public void validateGeetest(AKGeetestApi2Request api2Request, String phone,
                                ObservableTransformer rxLifecycle,
                                ApiCallback mRequestCallback) {

        if (api2Request == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("challenge", api2Request.getGeetest_challenge());
        params.put("validate", api2Request.getGeetest_validate());
        params.put("seccode", api2Request.getGeetest_seccode());

        ApiCall.execute(ApiServiceProvider.getApiService().geetestLogin(params), rxLifecycle, mRequestCallback);

    }

    public void requestGeetestChallenge(AKGeetestApi1Request api1Request,
                                        ObservableTransformer rxLifecycle,
                                        ApiCallback mRequestCallback) {
        if (api1Request == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("phone", api1Request.getPhone());
        // Alongside the phone, the first step also sends the value from
        // BaseApplication.getConversionData under resultJson.
        params.put("resultJson", BaseApplication.getConversionData());

        ApiCall.execute(ApiServiceProvider.getApiService().getGeetestCaptcha(params), rxLifecycle, mRequestCallback);
    }

    public void login(AKLoginRequest loginRequest,
                      ObservableTransformer rxLifecycle,
                      ApiCallback mRequestCallback) {
        if (loginRequest == null) return;

        Map<String, String> params = new HashMap<>();
        // The account is the phone number the activity read; the password is sent as typed.
        params.put("account", loginRequest.getAccount());
        params.put("loginPwd", loginRequest.getLoginPwd());

        ApiCall.execute(ApiServiceProvider.getApiService().login(params), rxLifecycle, mRequestCallback);
    }
}
