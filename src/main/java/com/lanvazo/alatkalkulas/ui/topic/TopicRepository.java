/*
 * Forwards the column query, with an empty string as the first argument and the timestamp string,
 * to the homepage column contents endpoint, and leaves ApiCall to deliver the result to the
 * callback.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

public class TopicRepository {
    public void fetchTopics(String columnId, String sort, String columnType, String timeNow, int page, int limit, ApiCallback<AKRSABean> callback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getHomepageColumnContents("", columnId, sort, columnType, timeNow, page, limit), callback);
    }
}
