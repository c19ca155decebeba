/*
 * Callbacks through which AKMePresenter hands the screen either the loaded user info or an error
 * message.
 */
package com.lanvazo.alatkalkulas.ui.me;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKUserInfoResponse;

public interface AKMeView extends BaseView {

    void showUserInfo(AKUserInfoResponse bean);

    void showError(String message);
}
