/*
 * Connects an AKVerifyCodeEditText to its inflated children. The constructor looks up the send
 * button, text field and underline by id from source and stores them in the target. Taps on the
 * send button go to target.onClick through a debouncing listener. unbind runs once: it nulls those
 * fields and removes the listener, and any later call throws.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKVerifyCodeEditText_ViewBinding implements Unbinder {
  private AKVerifyCodeEditText target;

  private View sendCodeView;

  @UiThread
  public AKVerifyCodeEditText_ViewBinding(final AKVerifyCodeEditText target, View source) {
    this.target = target;

    View view;
    // The lookup throws when R.id.tvSendCode is missing; the text names both the field and the
    // method for that message.
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    // The send view is kept separately so unbind can remove its listener even after
    // target.tvSendCode has been nulled.
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.dd_etPassword_dt, "field 'etText'", EditText.class);
    target.underLine = Utils.findRequiredView(source, R.id.dd_underLine_dt, "field 'underLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AKVerifyCodeEditText target = this.target;
    // Because target is cleared right after this check, a second unbind always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the timer's onTick and onFinish find tvSendCode null and skip their updates.
    target.tvSendCode = null;
    target.etText = null;
    target.underLine = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
