/*
 * Requests the welfare columns, decodes the answer with the timestamp the request sent, and passes
 * either the parsed bean or an error message to the view.
 */
package com.lanvazo.alatkalkulas.ui.other;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;

public class OtherPresenter extends BasePresenter<OtherView> {

    /**
     * Calls go straight to this reference, not through getView().
     */
    private OtherView view;

    public OtherPresenter(OtherView view) {
        super(view);
        this.view = view;
    }

    /**
     * The welfare columns (homepageColumnByNovel), decoded with the timestamp the request sent.
     */
    public void loadWelfare() {
        // The timestamp is taken once so the request parameter and the decode use the same value.
        final long now = TimeUtils.getTimestamp();
        ApiCall.execute(ApiServiceProvider.getApiService().getHomepageColumnByNovel(now + ""), new ApiCallback<AKRSABean>() {
            @Override
            public void onSuccess(AKRSABean data) {
                String json = DataDecoder.decode(data, now);
                if (json == null) {
                    // A failed decode goes through this callback's own onError with code 502, so
                    // the view sees it the same way as any request error.
                    onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                } else {
                    view.showWelfare(JsonUtils.fromJson(json, AKHomepageColumnBean.class));
                }
            }

            @Override
            public void onError(AKApiException e) {
                view.showError(e.getErrorMessage());
            }
        });
    }
}
