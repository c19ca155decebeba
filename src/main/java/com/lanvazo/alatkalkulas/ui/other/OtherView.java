/*
 * What the welfare presenter calls: the parsed columns on success, a message on failure.
 */
package com.lanvazo.alatkalkulas.ui.other;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;

public interface OtherView extends BaseView {

    void showWelfare(AKHomepageColumnBean bean);

    void showError(String message);
}
