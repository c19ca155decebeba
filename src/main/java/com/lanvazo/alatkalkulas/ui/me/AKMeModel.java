/*
 * Requests the current user's info from the API service and hands the outcome to the caller's
 * callback through ApiCall.execute.
 */
package com.lanvazo.alatkalkulas.ui.me;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

public class AKMeModel extends BaseModel {

    public void requestUserInfo(ApiCallback callback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getUserInfo(), callback);
    }

}
