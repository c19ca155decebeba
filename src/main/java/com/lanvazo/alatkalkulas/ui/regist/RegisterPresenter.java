/*
 * Validates form data and drives the two network calls of sign-up: sending an SMS code and
 * submitting the account. Each call shows a loading indicator and runs through RegisterRepository
 * with the view's lifecycle transformer. Outcomes come back through RegisterView callbacks and
 * toasts. The submit button is disabled for the whole attempt and re-enabled on every exit: failed
 * validation, success or error. A successful sign-up saves phone and password through DeviceUtils
 * before the view is told.
 */
package com.lanvazo.alatkalkulas.ui.regist;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKRegisterRequest;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

public class RegisterPresenter extends BasePresenter {
    private static final String TAG = "b";
    private RegisterView view;
    private Activity activity;
    private RegisterRepository repository;

    public RegisterPresenter(Activity activity, RegisterView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        repository = new RegisterRepository();
    }

    /**
     * Only length is checked, 9 to 13 characters inclusive. For example, an 8-character number is
     * rejected and the toast is shown here, so callers need not show one.
     */
    private boolean validatePhone(String phone) {
        boolean valid = !TextUtils.isEmpty(phone) && phone.length() >= 9 && phone.length() <= 13;
        if (!valid) {
            ToastUtils2.showToast(activity, R.string.invalid_phone_number);
        }
        return valid;
    }

    /**
     * Loading is shown only when the activity is an AKBaseMvpActivity; otherwise the call goes
     * ahead without an indicator.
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

    public void submitRegister(final TextView button) {
        // Disabled before anything else so taps during validation or the request cannot start a
        // second submit.
        button.setEnabled(false);
        final AKRegisterRequest request = view.buildRegisterRequest();
        // A null request stops the submit without a message.
        if (request == null) {
            button.setEnabled(true);
            return;
        }
        if (!validateInput(request)) {
            button.setEnabled(true);
            return;
        }

        showLoading();
        repository.register(request, view.bindLifecycle(), new ApiCallback<AKRegisterResponse>() {
            @Override
            public void onSuccess(AKRegisterResponse data) {
                hideLoading();
                ToastUtils2.showToast(activity, R.string.register_success);
                //注册成功后保存手机号和密码
                DeviceUtils.savePhone(data.getPhone());
                DeviceUtils.savePassword(request.getPwd());
                view.onRegisterSuccess(data.getPhone(), request.getPwd());
                // Re-enabled even though the view finishes after its delay, so the button is
                // usable if the screen stays.
                button.setEnabled(true);
            }

            @Override
            public void onError(AKApiException e) {
                hideLoading();
                // A null exception only hides loading and re-enables the button. The error goes to
                // a toast here rather than view.showError, so the send-code control is not
                // touched.
                if(e != null){
                    ToastUtils2.showToast(activity,e.getErrorMessage());
                }
                button.setEnabled(true);
            }
        });
    }

    public void requestVerifyCode(String phone) {
        // validatePhone has already shown the toast; the view only restores its send control.
        if (!validatePhone(phone)) {
            view.onInvalidPhone();
            return;
        }
        showLoading();
        // The code response body is unused; only success or failure matters.
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                ToastUtils2.showToast(activity, R.string.verify_code_send_success);
                view.onVerifyCodeSent();
            }

            @Override
            public void onError(AKApiException e) {
                hideLoading();
                view.showError(e);
            }
        };
        repository.sendVerifyCode(phone, view.bindLifecycle(), callback);
    }

    private boolean validateInput(AKRegisterRequest request) {
        String phone = request.getPhone();
        String code = request.getSmsCode();
        String pwd = request.getPwd();
        if (!validatePhone(phone)) return false;

        // The code needs at least 6 characters, with no upper limit.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtils2.showToast(activity, R.string.verify_code_error);
            return false;
        }

        // The password must have 6 to 18 characters inclusive. For example, 19 characters pass the
        // activity's button check but are rejected here.
        boolean pass = !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 18;

        if (!pass) {
            ToastUtils2.showToast(activity, R.string.please_input_right_password);
            return false;
        }
        return true;
    }
}
