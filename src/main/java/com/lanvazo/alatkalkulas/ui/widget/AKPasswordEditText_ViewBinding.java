/*
 * Connects an AKPasswordEditText to its inflated children. The constructor fetches the eye icon,
 * password field and underline by id from source and assigns them to the target. Taps on the eye
 * are sent to target.onClick through a debouncing listener. unbind can run only once: it nulls the
 * target's fields and removes the eye's listener.
 */
package com.lanvazo.alatkalkulas.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKPasswordEditText_ViewBinding implements Unbinder {
  private AKPasswordEditText target;

  private View eyeView;

  @UiThread
  public AKPasswordEditText_ViewBinding(final AKPasswordEditText target, View source) {
    this.target = target;

    View view;
    // The lookup throws if R.id.ivEye is missing from source; the text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.ivEye, "field 'ivEye'", ImageView.class);
    // The eye view is held separately so unbind can detach its listener after target.ivEye has
    // been set to null.
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.dd_etPassword_dt, "field 'etPassword'", EditText.class);
    target.underLine = Utils.findRequiredView(source, R.id.dd_underLine_dt, "field 'underLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AKPasswordEditText target = this.target;
    // Nulling target here is what turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEye = null;
    target.etPassword = null;
    target.underLine = null;

    eyeView.setOnClickListener(null);
    eyeView = null;
  }
}
