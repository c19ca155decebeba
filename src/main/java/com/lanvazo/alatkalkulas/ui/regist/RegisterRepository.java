/*
 * Turns the sign-up and code requests into API service calls and runs each one through
 * ApiCall.execute with the caller's transformer and callback. Neither method checks its input;
 * validation is left to the presenter.
 */
package com.lanvazo.alatkalkulas.ui.regist;

import android.support.annotation.NonNull;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.bean.AKRegisterRequest;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

public class RegisterRepository extends BaseModel {

    public void register(@NonNull AKRegisterRequest request, ObservableTransformer transformer, ApiCallback callback) {
        // Sends the sign-up data as a string map with keys account, accountType, smsCode and
        // loginPwd, plus resultJson from BaseApplication.getConversionData.
        Map<String, String> map = new HashMap<>();
        map.put("account", request.getPhone());
        map.put("accountType",request.getAccountType());
        map.put("smsCode", request.getSmsCode());
        map.put("loginPwd", request.getPwd());
        map.put("resultJson", BaseApplication.getConversionData());
        ApiCall.execute(ApiServiceProvider.getApiService().register(map), transformer, callback);
    }

    public void sendVerifyCode(String phone, ObservableTransformer transformer, ApiCallback callback) {
        ApiCall.execute(ApiServiceProvider.getApiService().sendSms(phone,1), transformer, callback);
    }
}
