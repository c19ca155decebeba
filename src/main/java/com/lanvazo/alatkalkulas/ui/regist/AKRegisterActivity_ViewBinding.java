/*
 * Binds the layout's views into AKRegisterActivity's fields and routes clicks on the agreement
 * toggle, the agreement link and the submit button to onViewClicked. The constructor looks up each
 * view by id and fails if one is missing or of the wrong type. It keeps the three clickable views
 * so that unbind can detach their listeners. unbind clears fields and listeners once; a second
 * call throws.
 */
package com.lanvazo.alatkalkulas.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPhoneEditTextDar;
import com.lanvazo.alatkalkulas.ui.widget.AKVerifyCodeEditText;

public class AKRegisterActivity_ViewBinding implements Unbinder {
  private AKRegisterActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View cbAgreeView;
  private View tvAgreementView;
  private View btnUpdatePsdView;

  @UiThread
  public AKRegisterActivity_ViewBinding(final AKRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.dd_etPhone_dt, "field 'etPhone'", AKPhoneEditTextDar.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.dd_verifyCode_dt, "field 'verifyCode'", AKVerifyCodeEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.dd_etPass_dt, "field 'etPass'", AKPasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.dd_cbAgree_dt, "field 'cbAgree' and method 'onViewClicked'");
    target.cbAgree = Utils.castView(view, R.id.dd_cbAgree_dt, "field 'cbAgree'", TextView.class);
    cbAgreeView = view;
    // Debouncing drops a repeat click that arrives in quick succession, so a fast double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dd_tvAgreement_dt, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.dd_tvAgreement_dt, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dd_btnUpdatePsd_dt, "field 'btnUpdatePsd' and method 'onViewClicked'");
    target.btnUpdatePsd = Utils.castView(view, R.id.dd_btnUpdatePsd_dt, "field 'btnUpdatePsd'", TextView.class);
    btnUpdatePsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AKRegisterActivity target = this.target;
    // A null target means unbind already ran, so the second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.verifyCode = null;
    target.etPass = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.btnUpdatePsd = null;

    // Removing the listener stops the view from holding a reference back to the activity after
    // unbinding.
    cbAgreeView.setOnClickListener(null);
    cbAgreeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnUpdatePsdView.setOnClickListener(null);
    btnUpdatePsdView = null;
  }
}
