/*
 * Sends the column-history request, tagged with the caller's timestamp string, through the shared
 * API service and passes the outcome to the callback.
 */
package com.lanvazo.alatkalkulas.ui.find.history;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

public class HistoryModel  extends BaseModel {

    public void requestHistory(String tstamp, ApiCallback callback){
        ApiCall.execute(ApiServiceProvider.getApiService().getColumnHistory(tstamp), callback);
    }
}
