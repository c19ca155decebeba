/*
 * Callbacks that TopicPresenter uses to return results: one pair for initial loads and one pair
 * for load-more. The page number is echoed back so a view can match responses to its own page
 * counter.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;

public interface TopicView extends BaseView {
    void onTopicsLoaded(AKHomepageColumnContent content, int page);
    void onTopicsError(AKApiException exception);
    void onMoreTopicsLoaded(AKHomepageColumnContent content, int page);
    void onMoreTopicsError(AKApiException exception);
}
