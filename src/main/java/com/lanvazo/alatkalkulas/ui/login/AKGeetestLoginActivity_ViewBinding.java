/*
 * Wires the login layout to AKGeetestLoginActivity: three views are looked up into the activity's
 * fields, and the login, register and forget-password views forward clicks to onViewClicked
 * through debouncing listeners. The clicked views are kept so unbind can detach their listeners,
 * and unbind may run only once.
 */
package com.lanvazo.alatkalkulas.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKClearEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;

public class AKGeetestLoginActivity_ViewBinding implements Unbinder {
    private AKGeetestLoginActivity target;

    /**
     * Held only so unbind can remove the click listeners; the activity keeps its own reference to
     * the login button.
     */
    private View loginButtonView;
    private View registerView;
    private View forgetPasswordView;

    @UiThread
    public AKGeetestLoginActivity_ViewBinding(AKGeetestLoginActivity target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or of the wrong type, with the quoted
        // description in the message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.dd_etPhone_dt, "field 'etPhone'", AKClearEditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.dd_etPass_dt, "field 'etPass'", AKPasswordEditText.class);
        // The login button is both a bound field and a click source, so it is looked up once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.dd_login_btn_login_dt, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.dd_login_btn_login_dt, "field 'btnLogin'", TextView.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.dd_tvRegister_dt, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.dd_tvForgetPassword_dt, "method 'onViewClicked'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AKGeetestLoginActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of
        // detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPass = null;
        target.btnLogin = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;

        registerView.setOnClickListener(null);
        registerView = null;

        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

    }
}
