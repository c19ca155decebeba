/*
 * Callbacks the presenter uses to read the typed credentials and report outcomes; the
 * onGeetestApi1 methods answer the challenge request and the onGeetestApi2 methods answer the
 * validation request.
 */
package com.lanvazo.alatkalkulas.ui.login;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Response;
import com.lanvazo.alatkalkulas.bean.AKLoginRequest;

import org.json.JSONObject;

public interface LoginView extends BaseView {

    AKLoginRequest getLoginRequest();

    void onUserNotExist();

    void onShowGeetest();

    void onGeetestApi1Success(JSONObject jsonObject);

    void onGeetestApi1Failed(String msg);

    void onGeetestApi2Success(AKGeetestApi2Response api2Result);

    void onGeetestApi2Failed(String msg);
}
