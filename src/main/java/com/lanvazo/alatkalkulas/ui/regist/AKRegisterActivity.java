/*
 * Runs the sign-up screen: phone, SMS code and password fields, plus an agreement toggle. It hands
 * the work to RegisterPresenter, which reports back through the RegisterView methods. Text
 * watchers on the three fields and the agreement toggle recompute whether the submit button is
 * enabled. Asking for a code goes through requestVerifyCode and ends in onVerifyCodeSent,
 * showError or onInvalidPhone. Submitting goes through submitRegister, which reads the form via
 * buildRegisterRequest; on success the phone and password go back to the calling activity as its
 * result.
 */
package com.lanvazo.alatkalkulas.ui.regist;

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
import com.lanvazo.alatkalkulas.bean.AKRegisterRequest;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.ui.web.AKWebActivity;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPhoneEditTextDar;
import com.lanvazo.alatkalkulas.ui.widget.AKVerifyCodeEditText;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;
import com.lanvazo.alatkalkulas.utils.watcher.SimpleTextWatcher;

import io.reactivex.ObservableTransformer;

public class AKRegisterActivity extends AKBaseMvpActivity implements RegisterView {
    @BindView(R.id.dd_etPhone_dt)
    AKPhoneEditTextDar etPhone;
    @BindView(R.id.dd_verifyCode_dt)
    AKVerifyCodeEditText verifyCode;
    @BindView(R.id.dd_etPass_dt)
    AKPasswordEditText etPass;
    @BindView(R.id.dd_cbAgree_dt)
    TextView cbAgree;
    @BindView(R.id.dd_tvAgreement_dt)
    TextView tvAgreement;
    @BindView(R.id.dd_btnUpdatePsd_dt)
    TextView btnUpdatePsd;
    /**
     * Agreement starts accepted. Each tap on cbAgree flips it, and updateSubmitState reads it, so
     * the button must be recomputed after every flip.
     */
    private boolean agreeChecked = true;
    private RegisterPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field because the send listener and the click handler call the presenter's own
        // methods directly.
        presenter = new RegisterPresenter(this, this);
        return presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        actionBar.setBackgroundResource(R.color.theme);
        titleView.setText(R.string.regist_title);
        cbAgree.setVisibility(View.VISIBLE);
        tvAgreement.setVisibility(View.VISIBLE);
        btnUpdatePsd.setText(R.string.regist_title);

        verifyCode.setEnableSend(true);
        verifyCode.setOnSendClickListener(new AKVerifyCodeEditText.OnSendClickListener() {
            @Override
            public void onSendClick() {
                presenter.requestVerifyCode(etPhone.getText());
            }
        });

        // All three watchers run the same check, so the button follows any edit in any field.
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

        //填入启动时传入的手机号和密码
        if (getIntent() != null) {
            // A missing extra gives null, and setText(null) leaves the field empty. Setting text
            // here also fires the watchers, so the button state matches the prefilled values.
            String phone=getIntent().getStringExtra("EXTRA_PHONE");
            String password =getIntent().getStringExtra("EXTRA_PASSWORD");
            etPhone.getEtText().setText(phone);
            etPass.getEtPassword().setText(password);
        }
    }


    /**
     * Enabled only when phone, password and code are all non-empty, the agreement is on and the
     * password has at least 6 characters. For example, password "12345" keeps it disabled. The
     * presenter still applies its stricter checks on submit.
     */
    private void updateSubmitState() {
        boolean enable = !TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etPass.getText()) && !TextUtils.isEmpty(verifyCode.getText()) && agreeChecked;
        enable = enable && etPass.getText().length() >= 6;
        btnUpdatePsd.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_ak;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public AKRegisterRequest buildRegisterRequest() {
        String phone = etPhone.getText();
        String code = verifyCode.getText();
        String pwd = etPass.getText();

        // The form has no confirmation field, so the same password fills both password positions
        // of the request.
        return new AKRegisterRequest(phone, pwd, pwd,"2", code);
    }

    @Override
    public void onVerifyCodeSent() {
        // The countdown starts only after the presenter reports that the code request succeeded.
        verifyCode.startCountDown();
    }

    @Override
    public void showError(AKApiException exception) {
        if (exception != null) {
            // This is reached from a failed code request, so sending is turned back on for another
            // try.
            ToastUtils2.showToast(this, exception.getErrorMessage());
            // The form stays open, and a code can be asked for again.
            verifyCode.setEnableSend(true);
        }
    }

    @Override
    public void onRegisterSuccess(final String phone, final String pwd) {
        // Finishing waits 2000 ms after the presenter's success toast. The result carries the
        // phone returned by the server and the password as typed.
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_PHONE", phone);
                intent.putExtra("EXTRA_PASSWORD", pwd);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 2000L);
    }

    @Override
    public void onInvalidPhone() {
        //手机号无效时恢复发送按钮
        if (verifyCode != null) {
            // The presenter has already shown the invalid-number toast; this only turns sending
            // back on.
            verifyCode.setEnableSend(true);
        }
    }

    @OnClick({R.id.dd_btnUpdatePsd_dt, R.id.dd_tvAgreement_dt, R.id.dd_cbAgree_dt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dd_btnUpdatePsd_dt://提交注册
                // The presenter disables the button while it validates and sends, and turns it
                // back on when done.
                presenter.submitRegister(btnUpdatePsd);
                break;
            case R.id.dd_tvAgreement_dt:
                //跳转用户协议界面
                Intent intent = new Intent(this,AKWebActivity.class);
                intent.putExtra("url","http://www.calc-app.example/agree/user-agree.html");
                intent.putExtra("hasTitle", true);
                intent.putExtra("title", getString(R.string.user_agreement_title));
                startActivity(intent);
                break;
            case R.id.dd_cbAgree_dt:
                //切换协议选中状态
                agreeChecked = !agreeChecked;
                int drawableId = agreeChecked ? R.drawable.ic_agreement_checked_ak : R.drawable.ic_agreement_nocheck_ak;
                cbAgree.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                updateSubmitState();
                break;
        }
    }


}
