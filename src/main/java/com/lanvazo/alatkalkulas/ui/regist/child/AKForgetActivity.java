/*
 * Lets a user reset or change a password by entering a phone number, an SMS code and a new
 * password; validation and network calls go to AKForgetPresenter. initViews picks the title from
 * the "extra_type" extra and sends the send-code tap to the presenter. It also attaches text
 * watchers to all three fields, so the submit button is enabled only when every field is filled
 * and the password has at least six characters. Phone and password extras prefill the form, and a
 * successful reset returns them to the caller as an OK result.
 */
package com.lanvazo.alatkalkulas.ui.regist.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKForgetRequest;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPhoneEditTextDar;
import com.lanvazo.alatkalkulas.ui.widget.AKVerifyCodeEditText;
import com.lanvazo.alatkalkulas.utils.watcher.SimpleTextWatcher;

import io.reactivex.ObservableTransformer;

public class AKForgetActivity extends AKBaseMvpActivity implements AKForgetView {
    @BindView(R.id.dd_etPhone_dt)
    AKPhoneEditTextDar etPhone;
    @BindView(R.id.dd_verifyCode_dt)
    AKVerifyCodeEditText verifyCode;
    @BindView(R.id.dd_etPass_dt)
    AKPasswordEditText etPass;
    @BindView(R.id.dd_btnUpdatePsd_dt)
    TextView btnUpdatePsd;
    private AKForgetPresenter presenter;


    /**
     * The presenter is stored here as well as returned, because the send-code and submit handlers
     * read this field and assume it is already set when a tap arrives.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new AKForgetPresenter(this, this);
        return presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        actionBar.setBackgroundResource(R.color.theme);
        // An extra value of 2 selects the forgot-password title; a missing extra defaults to 1,
        // and it or any other value gives the change-password title.
        if (getIntent().getIntExtra("extra_type", 1) == 2) {
            titleView.setText(R.string.login_forget_pw_title);
        } else {
            titleView.setText(R.string.me_fix_pw);
        }

        verifyCode.setOnSendClickListener(new AKVerifyCodeEditText.OnSendClickListener() {
            @Override
            public void onSendClick() {
                presenter.onSendCodeClick(etPhone.getText());
            }
        });

        // 输入变化监听，统一控制按钮可用状态
        etPhone.getEtText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        etPass.getEtPassword().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        verifyCode.getEtText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // The watchers are registered before this prefill, so setting the text runs
        // updateSubmitState with the passed values; a missing extra gives null, which leaves the
        // field empty.
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("EXTRA_PHONE");
            String password = getIntent().getStringExtra("EXTRA_PASSWORD");
            etPhone.getEtText().setText(phone);
            etPass.getEtPassword().setText(password);
        }
    }

    /**
     * Only presence and password length are checked here; format and range rules are left to the
     * presenter's validateForm. Example: phone and code filled with password "abc12" (5
     * characters) keeps the button disabled, and a sixth character enables it.
     */
    private void updateSubmitState() {
        boolean enable = !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etPass.getText())
                && !TextUtils.isEmpty(verifyCode.getText())
                && etPass.getText().length() >= 6;
        btnUpdatePsd.setEnabled(enable);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Reads each widget's text at the moment of submit, so the request matches what is on screen;
     * the constructor order is phone, new password, code, with the last argument null.
     */
    @Override
    public AKForgetRequest getForgetRequest() {
        String phone = etPhone.getText();
        String smsCode = verifyCode.getText();
        String newPassword = etPass.getText();
        return new AKForgetRequest(phone, newPassword, smsCode, null);
    }

    @Override
    public void onVerifyCodeSent() {
        verifyCode.startCountDown();
    }

    @Override
    public void enableSendCode() {
        verifyCode.setEnableSend(true);
    }

    /**
     * The screen closes 2000 ms after success and returns phone and password under the same extra
     * keys that initViews reads, so a caller can pass them back in unchanged.
     */
    @Override
    public void onResetSuccess(String phone, String password) {
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_PHONE", phone);
                intent.putExtra("EXTRA_PASSWORD", password);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 2000);
    }

    /**
     * The null check covers a call that arrives after the views have been unbound and the field
     * cleared.
     */
    @Override
    public void enableSendButton() {
        if (verifyCode != null) {
            verifyCode.setEnableSend(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_ak;
    }

    @Override
    public BaseView createView() {
        return this;
    }


    /**
     * Only the submit button reaches this handler; the presenter disables the button itself during
     * the request and re-enables it on each outcome.
     */
    @OnClick(R.id.dd_btnUpdatePsd_dt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dd_btnUpdatePsd_dt:
                presenter.onSubmitClick(btnUpdatePsd);
                break;
        }
    }
}
