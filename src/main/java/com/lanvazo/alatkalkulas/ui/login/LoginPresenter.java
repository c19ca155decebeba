/*
 * Connects LoginView with LoginApiRepository. login validates the input, shows loading, sends the
 * request and turns error codes into view callbacks or toasts; the two captcha steps forward
 * server answers to the view's onGeetestApi1 and onGeetestApi2 methods. The activity is kept for
 * toasts and the loading indicator, and each network call is bound to the view's lifecycle
 * transformer.
 */
package com.lanvazo.alatkalkulas.ui.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi1Request;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi1Response;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Request;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Response;
import com.lanvazo.alatkalkulas.bean.AKLoginRequest;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter {


    private LoginApiRepository repository;
    private Activity activity;
    private LoginView view;


    public LoginPresenter(Activity activity, LoginView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.repository = new LoginApiRepository();
    }


    /**
     * Requires 9 to 13 digits only: "081234567" passes, "08123" is too short and "+628123456"
     * fails the digit check. Failure also shows a toast, so callers need not report it.
     */
    private boolean isValidPhone(String text) {
        boolean isValid = !TextUtils.isEmpty(text)
                && TextUtils.isDigitsOnly(text)
                && text.length() >= 9 && text.length() <= 13;
        if (!isValid) {
            ToastUtils2.showShort(activity, R.string.invalid_phone_number);
        }
        return isValid;
    }

    private boolean validateLogin(AKLoginRequest loginRequest) {

        String account = loginRequest.getAccount();
        String loginPwd = loginRequest.getLoginPwd();

        if (!isValidPhone(account)) {
            return false;
        }

        // Password must be 6 to 18 characters; 5 or 19 characters are rejected with a toast.
        if (TextUtils.isEmpty(loginPwd)
                || loginPwd.length() < 6
                || loginPwd.length() > 18) {
            ToastUtils2.showShort(activity, R.string.please_input_right_password);
            return false;
        }

        return true;
    }


    /**
     * Loading is shown only when the activity is an AKBaseMvpActivity; otherwise both helpers do
     * nothing.
     */
    private void showLoading() {
        if (activity instanceof AKBaseMvpActivity) {
            ((AKBaseMvpActivity) activity).showLoading(true, true);
        }
    }

    private void hideLoading() {
        if (activity instanceof AKBaseMvpActivity) {
            ((AKBaseMvpActivity) activity).hideLoading();
        }
    }

    public void login(final TextView loginButton) {
        // Disabling first blocks repeat taps while the request runs; every exit path below,
        // including validation failure and both callbacks, re-enables it.
        loginButton.setEnabled(false);

        final AKLoginRequest loginRequest = view.getLoginRequest();
        if (loginRequest == null) {
            loginButton.setEnabled(true);
            return;
        }


        if (!validateLogin(loginRequest)) {
            loginButton.setEnabled(true);
            return;
        }


        showLoading();

        // Passing view.bindLifecycle ties the request to the activity's lifecycle.
        repository.login(loginRequest, view.bindLifecycle(), new ApiCallback<AKRegisterResponse>() {
            @Override
            public void onSuccess(AKRegisterResponse response) {
                hideLoading();
                ActivityUtils.handleLoginSuccess(activity, response);
                loginButton.setEnabled(true);
            }

            @Override
            public void onError(AKApiException e) {
                // Code 13 hands over to registration and codes 45 and 300002 to the captcha; 10001
                // shows a fixed invalid-credentials toast, and any other code shows the server's
                // message. Loading is hidden in every branch.
                switch (e.getErrorCode()) {
                    case 13:
                        hideLoading();
                        view.onUserNotExist();
                        break;
                    case 45:
                        hideLoading();
                        view.onShowGeetest();
                        break;
                    case 10001:
                        hideLoading();
                        ToastUtils2.showLong(activity, R.string.login_invalid_name_or_password);
                        break;
                    case 300002:
                        hideLoading();
                        view.onShowGeetest();
                        break;
                    default:
                        hideLoading();
                        ToastUtils2.showLong(activity, e.getErrorMessage());
                        break;
                }

                loginButton.setEnabled(true);
            }
        });
    }

    public void requestGeetestChallenge(String phone) {

        // With an empty phone no request is made and neither view callback fires, so the captcha
        // flow gets no challenge data.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        AKGeetestApi1Request api1Request = new AKGeetestApi1Request();
        api1Request.setPhone(phone);
        repository.requestGeetestChallenge(
                api1Request,
                view.bindLifecycle(),
                new ApiCallback<AKGeetestApi1Response>() {
                    @Override
                    public void onSuccess(AKGeetestApi1Response response) {
                        // If the response string is not valid JSON, the error is printed and null
                        // is still passed to the view.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.onGeetestApi1Success(jsonObject);
                    }

                    @Override
                    public void onError(AKApiException e) {
                        // The view receives a fixed text, not the server's error message.
                        view.onGeetestApi1Failed("API 1 Onfailed!!!");
                    }
                });
    }

    public void requestGeetestValidation(String result, String phone) {

        // The dialog result is parsed with Gson; malformed JSON or a null result leaves
        // api2Request null and the method returns without calling the view.
        AKGeetestApi2Request api2Request = null;
        try {
            api2Request = new Gson().fromJson(result, AKGeetestApi2Request.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (api2Request == null) {
            return;
        }


        repository.validateGeetest(
                api2Request,
                phone,
                view.bindLifecycle(),
                new ApiCallback<AKGeetestApi2Response>() {
                    @Override
                    public void onSuccess(AKGeetestApi2Response response) {
                        view.onGeetestApi2Success(response);
                    }

                    @Override
                    public void onError(AKApiException e) {
                        view.onGeetestApi2Failed("API 2 Onfailed!!!");
                    }
                });
    }
}
