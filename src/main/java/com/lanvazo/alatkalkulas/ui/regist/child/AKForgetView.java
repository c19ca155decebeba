/*
 * Callbacks the forget-password presenter uses to read the form and update the screen: reading the
 * request, starting the code countdown, re-enabling sending and reporting a successful reset.
 */
package com.lanvazo.alatkalkulas.ui.regist.child;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKForgetRequest;

public interface AKForgetView extends BaseView {
    /**
     * 获取重置请求
     */
    AKForgetRequest getForgetRequest();

    void onVerifyCodeSent();

    void enableSendCode();

    void onResetSuccess(String phone, String password);

    void enableSendButton();
}
