/*
 * Fills AKForgetActivity's view fields from the inflated layout and sends submit-button taps to
 * onViewClicked through a debouncing listener. unbind clears the fields and removes that listener,
 * and it can run only once per binding.
 */
package com.lanvazo.alatkalkulas.ui.regist.child;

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

public class AKForgetActivity_ViewBinding implements Unbinder {
  private AKForgetActivity target;

  private View viewBtnUpdatePsd;

  @UiThread
  public AKForgetActivity_ViewBinding(final AKForgetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout that loses one of these ids fails at bind time instead of with a later null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.dd_etPhone_dt, "field 'etPhone'", AKPhoneEditTextDar.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.dd_verifyCode_dt, "field 'verifyCode'", AKVerifyCodeEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.dd_etPass_dt, "field 'etPass'", AKPasswordEditText.class);
    // The button is looked up and cast in two steps because the same View also receives the click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.dd_btnUpdatePsd_dt, "field 'btnUpdatePsd' and method 'onViewClicked'");
    target.btnUpdatePsd = Utils.castView(view, R.id.dd_btnUpdatePsd_dt, "field 'btnUpdatePsd'", TextView.class);
    // Kept separately so unbind can still detach the listener after the activity's field has been
    // cleared.
    viewBtnUpdatePsd = view;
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
    AKForgetActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.verifyCode = null;
    target.etPass = null;
    target.btnUpdatePsd = null;

    viewBtnUpdatePsd.setOnClickListener(null);
    viewBtnUpdatePsd = null;
  }
}
