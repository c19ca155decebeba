/*
 * Loads one page of column content through TopicRepository. It decodes the response with the
 * request timestamp through DataDecoder, parses the JSON into AKHomepageColumnContent and, based
 * on the initial flag, calls the view's refresh or load-more callback. Any failure shows a toast
 * and calls the matching error callback. Failures include a network error, a null decode result,
 * and an exception thrown while decoding, parsing or inside the view callback.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import android.app.Activity;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

public class TopicPresenter extends BasePresenter {
    private Activity activity;
    private TopicView view;
    private int mode;
    private TopicRepository repository;

    public TopicPresenter(Activity activity, TopicView view, int mode) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.mode = mode;
        this.repository = new TopicRepository();
    }

    public void loadTopicList(String columnId, String sort, String columnType, final int page, int limit, final boolean initial) {
        // Read once and captured, so decoding uses exactly the value sent with the request.
        final long timestamp = TimeUtils.getTimestamp();
        repository.fetchTopics(columnId, sort, columnType, String.valueOf(timestamp), page, limit, new ApiCallback<AKRSABean>() {
            @Override
            public void onSuccess(AKRSABean data) {
                try {
                    String decoded = DataDecoder.decode(data, timestamp);
                    // A null decode result becomes error code 502 and goes through the same
                    // onError path as a network failure.
                    if (decoded == null) {
                        onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                    } else {
                        AKHomepageColumnContent content = JsonUtils.fromJson(decoded, AKHomepageColumnContent.class);
                        if (initial) {
                            // The requested page number is passed back so the view can discard
                            // responses that no longer match its counter.
                            view.onTopicsLoaded(content, page);
                        } else {
                            view.onMoreTopicsLoaded(content, page);
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown by the view callback itself is also caught here and
                    // turned into an error callback.
                    e.printStackTrace();
                    onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                }
            }

            @Override
            public void onError(AKApiException exception) {
                // The toast is shown for every failure, before the view is notified.
                ToastUtils2.showToast(activity, exception.getErrorMessage());
                if (initial) {
                    view.onTopicsError(exception);
                } else {
                    view.onMoreTopicsError(exception);
                }
            }
        });
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
    }
}
