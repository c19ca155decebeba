/*
 * Lets the presenter read the form and report code and sign-up outcomes back to the screen.
 */
package com.lanvazo.alatkalkulas.ui.regist;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKRegisterRequest;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;

public interface RegisterView extends BaseView {
    void showError(AKApiException exception);
    void onRegisterSuccess(String phone, String pwd);
    /**
     * May return null, and then submitRegister stops and re-enables the button.
     */
    AKRegisterRequest buildRegisterRequest();
    void onVerifyCodeSent();
    void onInvalidPhone();
}
