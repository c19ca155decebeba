/*
 * Wraps the two password-reset requests: asking for an SMS code for a phone, and submitting phone,
 * code and new password. Both hand the API call to ApiCall.execute together with the caller's
 * lifecycle transformer and callback.
 */
package com.lanvazo.alatkalkulas.ui.regist.child;

import android.support.annotation.NonNull;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.bean.AKForgetRequest;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

public class AKForgetModel extends BaseModel {

    public void sendVerifyCode(String phone, ObservableTransformer transformer, ApiCallback apiCallback) {
        ApiCall.execute(ApiServiceProvider.getApiService().sendSms(phone, 4), transformer, apiCallback);
    }

    public void submitForget(@NonNull AKForgetRequest forgetRequest,ObservableTransformer transformer, ApiCallback apiCallback) {
        // The request travels as a string map under the keys phone, newPassword and smsCode;
        // HashMap accepts null values, so a missing field is sent as null rather than dropped
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("phone", forgetRequest.getPhone());
        params.put("newPassword", forgetRequest.getNewPassword());
        params.put("smsCode", forgetRequest.getSmsCode());
        ApiCall.execute(ApiServiceProvider.getApiService().forgetPassword(params),transformer,apiCallback);
    }
}
