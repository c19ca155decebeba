/*
 * Issues the two splash requests, one for ad data and one for the launch type, each handed to
 * ApiCall.execute with the caller's callback. Unlike the reset model, neither call takes a
 * lifecycle transformer.
 */
package com.lanvazo.alatkalkulas.ui.splash;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

public class AKSplashModel extends BaseModel {

    public void fetchSplashAd(ApiCallback apiCallback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getRotationShow(), apiCallback);
    }

    public void fetchLaunchType(ApiCallback apiCallback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getFlavor(), apiCallback);
    }

}
