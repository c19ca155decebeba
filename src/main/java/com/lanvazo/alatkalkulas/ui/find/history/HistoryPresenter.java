/*
 * Loads the column history for HistoryView. It checks for a device token, then requests the
 * history with the current timestamp. It decodes the returned bean with that same timestamp and
 * parses the result as a JSON array. The view always gets exactly one answer: showHistory with the
 * parsed list, or showError.
 */
package com.lanvazo.alatkalkulas.ui.find.history;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;

import java.util.List;

public class HistoryPresenter extends BasePresenter {

    private HistoryModel model;
    private Activity activity;
    private HistoryView view;

    public HistoryPresenter(Activity activity,HistoryView view){
        super(view);
        this.activity = activity;
        this.view = view;

        model = new HistoryModel();
    }

    public void loadHistory(){
        // The value is captured once so that the request and the decoding of its reply use the
        // same timestamp.
        final long time = TimeUtils.getTimestamp();
        // Without a token no request is made; the view is told with an empty message.
        if(TextUtils.isEmpty(DeviceUtils.getToken())) {
            view.showError("");
            return;
        }
        model.requestHistory(""+time, new ApiCallback<AKRSABean>() {
            @Override
            public void onSuccess(AKRSABean bean) {
                try{
                    String json = DataDecoder.decode(bean,time);
                    // A null decode result is treated like a failed request, not an empty list, so
                    // the view shows the network-failure text.
                    if (json == null) {
                        Log.e(HistoryPresenter.class.getName(),":"+ ResourceUtils.getString(R.string.data_analysis_error));
                        // This calls the callback's own onError, so decode failures and request
                        // failures reach the view through one path.
                        onError(new AKApiException(ResourceUtils.getString(R.string.net_fail), 502));
                    }else{
                        // The JSON is parsed as an array of AKColumnHistory and turned into a
                        // list.
                        List<AKColumnHistory> histories = JsonUtils.parseList(json, AKColumnHistory[].class);
                        view.showHistory(histories);
                    }
                }catch (Exception e){
                    Log.e(HistoryPresenter.class.getName(),":"+ ResourceUtils.getString(R.string.data_analysis_error));
                    e.printStackTrace();
                    onError(new AKApiException(ResourceUtils.getString(R.string.net_fail), 502));
                }
            }

            @Override
            public void onError(AKApiException e) {
                // Network errors and the local decode errors above both arrive here as the
                // exception's message.
                view.showError(e.getErrorMessage());
            }
        });
    }
}
