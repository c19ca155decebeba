/*
 * Login screen that reads a phone number and password, passes them to LoginPresenter and reacts to
 * its LoginView callbacks. A tap on the login button goes to presenter.login. When the presenter
 * reports that a captcha is needed, startGeetestVerify hands control to the Geetest SDK: its
 * button click asks the presenter for challenge data, that JSON is fed back into the shared config
 * before the SDK continues, and the dialog result goes to the presenter for server validation.
 * Register and forget-password screens open with request code 1, and credentials they return are
 * filled in and used to log in. geetestUtils is created in initViews, and onDestroy and
 * onConfigurationChanged rely on that.
 */
package com.lanvazo.alatkalkulas.ui.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Response;
import com.lanvazo.alatkalkulas.bean.AKLoginRequest;
import com.lanvazo.alatkalkulas.ui.regist.AKRegisterActivity;
import com.lanvazo.alatkalkulas.ui.regist.child.AKForgetActivity;
import com.lanvazo.alatkalkulas.ui.widget.AKClearEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;
import com.lanvazo.alatkalkulas.utils.watcher.SimpleTextWatcher;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import io.reactivex.ObservableTransformer;

import org.json.JSONObject;

public class AKGeetestLoginActivity extends AKBaseMvpActivity implements LoginView {

    private static final String TAG = "AKGeetestLoginActivity";

    @BindView(R.id.dd_etPhone_dt)
    AKClearEditText etPhone;
    @BindView(R.id.dd_etPass_dt)
    AKPasswordEditText etPass;
    @BindView(R.id.dd_login_btn_login_dt)
    TextView btnLogin;

    private LoginPresenter presenter;

    /**
     * Created once in initViews and used for the rest of the activity's life, including teardown
     * in onDestroy.
     */
    private GT3GeetestUtils geetestUtils;
    /**
     * Stays null until the first captcha is needed; startGeetestVerify then builds and registers
     * it once and reuses it on later attempts, and onGeetestApi1Success writes the challenge JSON
     * into it.
     */
    private GT3ConfigBean geetestConfig;

    /**
     * Overwritten on every getLoginRequest call, so these hold the values of the most recent login
     * attempt.
     */
    private String extraParam;
    private String phone;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_geetest_login_ak;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in presenter so click handlers and Geetest listener callbacks can call the
        // presenter directly.
        presenter = new LoginPresenter(this, this);
        return presenter;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Defaults to true, so the back button shows unless the caller explicitly passes
            // false.
            boolean isShowBackButton = getIntent().getBooleanExtra("showBackButton", true);
            backButton.setVisibility(isShowBackButton ? View.VISIBLE : View.GONE);
        }

        actionBar.setBackgroundResource(R.color.theme);

        titleView.setText(R.string.login_login);
        belowLine.setVisibility(View.GONE);

        initGeetestUtils();

        // Both watchers recompute the button state after every edit, so the button follows the
        // current contents of both fields.
        etPhone.getEtText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }
        });

        etPass.getEtPassword().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButtonState();
            }
        });

        // The watchers are attached before this setText so that restoring a saved number also runs
        // updateLoginButtonState.
        if (!TextUtils.isEmpty(DeviceUtils.getSavedPhone())) {
            etPhone.getEtText().setText(DeviceUtils.getSavedPhone());
        }
    }


    @OnClick({R.id.dd_tvRegister_dt, R.id.dd_login_btn_login_dt, R.id.dd_tvForgetPassword_dt})
    public void onViewClicked(View view) {
        // Together with the binding's debouncing listener, this drops rapid repeated taps before
        // any screen is opened or request sent.
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.dd_tvForgetPassword_dt:
                openForgetPassword();
                break;
            case R.id.dd_tvRegister_dt:
                openRegister();
                break;
            case R.id.dd_login_btn_login_dt:
                // The presenter disables the button itself, validates the input and re-enables it
                // when the request ends or validation fails.
                presenter.login(btnLogin);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = resultCode == RESULT_OK;
        // Register and forget-password both use request code 1, so a successful return from either
        // lands here; a cancelled result or missing data leaves the fields untouched.
        if (ok && requestCode == 1 && data != null) {
            String phone = data.getStringExtra("EXTRA_PHONE");
            String password = data.getStringExtra("EXTRA_PASSWORD");
            if (!TextUtils.isEmpty(phone)) {
                etPhone.getEtText().setText(phone);
            }
            if (!TextUtils.isEmpty(password)) {
                etPass.getEtPassword().setText(password);
            }

            // Logs in straight away with the returned credentials; presenter validation still
            // applies, so an invalid pair only shows a toast.
            presenter.login(btnLogin);
        }
    }

    @Override
    public AKLoginRequest getLoginRequest() {
        // Reads the fields fresh on each call, so the request reflects edits made since the last
        // attempt.
        phone = etPhone.getText();
        password = etPass.getText();
        extraParam = "";
        return new AKLoginRequest(phone, password, extraParam);
    }

    private void openForgetPassword() {
        Intent intent = new Intent(AKGeetestLoginActivity.this, AKForgetActivity.class);
        intent.putExtra("extra_type", 2);
        intent.putExtra("EXTRA_PHONE", etPhone.getText());
        intent.putExtra("EXTRA_PASSWORD", etPass.getText());
        startActivityForResult(intent, 1);
    }

    private void openRegister() {
        Intent intent = new Intent(AKGeetestLoginActivity.this, AKRegisterActivity.class);
        intent.putExtra("EXTRA_PHONE", etPhone.getText());
        intent.putExtra("EXTRA_PASSWORD", etPass.getText());
        startActivityForResult(intent, 1);
    }

    /**
     * Reached when login fails with error code 13; the toast is followed by opening registration
     * with the typed phone and password.
     */
    @Override
    public void onUserNotExist() {
        ToastUtils2.showLong(AKGeetestLoginActivity.this, R.string.user_no_exit);
        openRegister();
    }

    /**
     * Reached when login fails with error code 45 or 300002.
     */
    @Override
    public void onShowGeetest() {
        startGeetestVerify();
    }

    @Override
    public void onGeetestApi1Success(JSONObject jsonObject) {
        Log.i(TAG, "RequestAPI1-->onGeetestApi1Success: " + jsonObject);

        // The challenge JSON must be on the config before getGeetest, since the SDK continues its
        // custom flow from that data.
        geetestConfig.setApi1Json(jsonObject);
        geetestUtils.getGeetest();
    }

    @Override
    public void onGeetestApi1Failed(String msg) {
        Log.i(TAG, "onGeetestApi1Failed: " + msg);
        geetestUtils.showFailedDialog();
    }

    @Override
    public void onGeetestApi2Success(AKGeetestApi2Response result) {
        // A null response is ignored, leaving the SDK dialog as it is.
        if (result == null) {
            return;
        }

        // Only the exact status "success" shows the success dialog; any other status, including
        // null, shows the failure dialog.
        if ("success".equals(result.getStatus())) {
            geetestUtils.showSuccessDialog();
        } else {
            geetestUtils.showFailedDialog();
        }
    }

    @Override
    public void onGeetestApi2Failed(String msg) {
        Log.i(TAG, "onGeetestApi2Failed: " + msg);
        geetestUtils.showFailedDialog();
    }

    /**
     * Login button clickable state
     */
    private void updateLoginButtonState() {
        // Example: phone "0812" with password "12345" leaves the button disabled, and "123456"
        // enables it; the presenter applies the stricter phone check and the 6 to 18 character
        // password check only after the tap.
        boolean clickable = !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etPass.getText())
                && etPass.getText().length() >= 6;

        btnLogin.setEnabled(clickable);
    }

    private void initGeetestUtils() {
        geetestUtils = new GT3GeetestUtils(this);
    }

    private void startGeetestVerify() {
        // Building and init happen only once; later captcha requests skip straight to
        // startCustomFlow with the same config and listener.
        if (geetestConfig == null) {
            geetestConfig = new GT3ConfigBean();
            //设置验证模式
            geetestConfig.setPattern(1);
            //设置点击灰色区域是否消失
            geetestConfig.setCanceledOnTouchOutside(true);
            //设置debug模式
            geetestConfig.setDebug(false);
            //设置语言
            geetestConfig.setLang("id");
            //设置超时时间，单位毫秒
            geetestConfig.setTimeout(10000);
            //设置webview加载超时，单位毫秒
            geetestConfig.setWebviewTimeout(10000);
            geetestConfig.setListener(new GT3Listener() {

                @Override
                public void onApi1Result(String result) {
                    Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
                }

                @Override
                public void onDialogReady(String duration) {
                    Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + duration);
                }

                @Override
                public void onDialogResult(String result) {
                    Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                    // The presenter parses the dialog result string into the second-step request
                    // and sends it together with the phone currently in the field.
                    presenter.requestGeetestValidation(result, etPhone.getText());
                }

                @Override
                public void onApi2Result(String result) {
                    Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + result);

                }

                @Override
                public void onStatistics(String result) {
                    Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
                }

                @Override
                public void onClosed(int num) {
                    Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
                }

                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
                }

                @Override
                public void onFailed(GT3ErrorBean errorBean) {
                    Log.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
                }

                /**
                 * 请求api1数据
                 */
                @Override
                public void onButtonClick() {
                    // Starts the first step: the presenter fetches challenge data for the current
                    // phone and answers through onGeetestApi1Success or onGeetestApi1Failed; an
                    // empty phone makes the presenter return with no callback.
                    presenter.requestGeetestChallenge(etPhone.getText());
                }
            });

            geetestUtils.init(geetestConfig);
        }

        // 开启自定义流程
        geetestUtils.startCustomFlow();
    }

    @Override
    protected void onDestroy() {
        // The SDK is released before the base class finishes destruction.
        geetestUtils.destory();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the SDK re-lay out its dialog after a configuration change such as rotation.
        geetestUtils.changeDialogLayout();
    }
}
