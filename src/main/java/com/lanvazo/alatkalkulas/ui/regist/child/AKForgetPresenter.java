/*
 * Validates the reset form and drives the two requests on behalf of AKForgetView. onSendCodeClick
 * checks the phone, asks the model for an SMS code, then tells the view either to start its
 * countdown or to re-enable sending. onSubmitClick disables the submit button, reads and validates
 * the request and submits it. On success it stores phone, password and the returned token through
 * DeviceUtils before calling onResetSuccess. Each exit path of onSubmitClick re-enables the
 * button.
 */
package com.lanvazo.alatkalkulas.ui.regist.child;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKForgetRequest;
import com.lanvazo.alatkalkulas.bean.AKForgetResponseBean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

public class AKForgetPresenter extends BasePresenter {
    private static final String TAG = "b";

    private Activity activity;
    private AKForgetView view;
    private AKForgetModel model;

    public AKForgetPresenter(Activity activity, AKForgetView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        model = new AKForgetModel();
    }

    /**
     * 统一校验手机号
     */
    private boolean isPhoneValid(String phone) {
        // Length bounds are inclusive and only length is checked, not characters: "081234567" (9)
        // passes, "08123456" (8) fails. The toast is shown here, so callers only need to react to
        // the result.
        boolean valid = !TextUtils.isEmpty(phone) && phone.length() >= 9 && phone.length() <= 13;
        if (!valid) {
            ToastUtils2.showToast(activity, R.string.invalid_phone_number);
        }
        return valid;
    }

    public void onSubmitClick(final TextView submitButton) {
        // Disabling first means a second tap while the request is in flight cannot submit a
        // duplicate.
        submitButton.setEnabled(false);
        final AKForgetRequest request = view.getForgetRequest();
        if (request == null) {
            submitButton.setEnabled(true);
            return;
        }

        //校验表单
        if (!validateForm(request)) {
            submitButton.setEnabled(true);
            return;
        }

        // The view's lifecycle transformer is passed so the request is bound to the activity's
        // lifecycle.
        model.submitForget(request, view.bindLifecycle(), new ApiCallback<AKForgetResponseBean>() {
            @Override
            public void onSuccess(AKForgetResponseBean response) {
                ToastUtils2.showToast(activity, R.string.password_modify_success);
                // Credentials and token are stored before onResetSuccess, so they are already
                // saved when the caller receives the result.
                DeviceUtils.savePhone(request.getPhone());
                DeviceUtils.savePassword(request.getNewPassword());
                DeviceUtils.saveToken(response.getToken());
                view.onResetSuccess(request.getPhone(), request.getNewPassword());
                submitButton.setEnabled(true);
            }

            @Override
            public void onError(AKApiException apiException) {
                // A null exception skips the log and toast, but the button is still re-enabled
                // below.
                if (apiException != null) {
                    Log.e(TAG, "forget failed: " + apiException.getErrorMessage());
                    ToastUtils2.showToast(activity, apiException.getErrorMessage());
                }
                submitButton.setEnabled(true);
            }
        });
    }

    public void onSendCodeClick(String mobileText) {
        // No request is made for an invalid phone, so the send control is re-enabled at once.
        if (!isPhoneValid(mobileText)) {
            view.enableSendButton();
            return;
        }
        model.sendVerifyCode(mobileText, view.bindLifecycle(), new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.onVerifyCodeSent();
                ToastUtils2.showToast(activity, R.string.verify_code_send_success);
            }

            @Override
            public void onError(AKApiException apiException) {
                // Sending failed, so sending is re-enabled without starting the countdown and the
                // user can tap again.
                view.enableSendCode();
                ToastUtils2.showToast(activity, apiException.getErrorMessage());
            }
        });
    }

    /**
     * Checks run in order (phone, code, password) and stop at the first failure, so at most one
     * toast appears. Example: code "12345" fails with verify_code_error even if the password is
     * also bad. The password passes from 6 to 18 characters inclusive, so 5 or 19 characters fail.
     */
    private boolean validateForm(AKForgetRequest request) {
        String mobile = request.getPhone();
        String verifyCode = request.getSmsCode();
        String password = request.getNewPassword();

        // 手机号：统一校验
        if (!isPhoneValid(mobile)) {
            return false;
        }
        // 验证码：至少6位
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 6) {
            ToastUtils2.showToast(activity, R.string.verify_code_error);
            return false;
        }
        // 密码：6-18位
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 18) {
            ToastUtils2.showToast(activity, R.string.please_input_right_password);
            return false;
        }
        return true;
    }

}
