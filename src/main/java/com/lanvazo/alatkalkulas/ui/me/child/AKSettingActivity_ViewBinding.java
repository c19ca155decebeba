/*
 * Binds AKSettingActivity's list and logout button from the layout and forwards logout taps to its
 * onClick. The logout view is looked up once and serves both as the mLoginoutTv field and as the
 * click target. unbind clears the fields and the listener and may be called only once.
 */
package com.lanvazo.alatkalkulas.ui.me.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKSettingActivity_ViewBinding implements Unbinder {
  private AKSettingActivity target;

  private View logoutView;

  @UiThread
  public AKSettingActivity_ViewBinding(final AKSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mSettingRv = Utils.findRequiredViewAsType(source, R.id.dd_act_setting_rv_dt, "field 'mSettingRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dd_act_tv_login_out_dt, "field 'mLoginoutTv' and method 'onClick'");
    // castView checks the found view's type before it is assigned to the field.
    target.mLoginoutTv = Utils.castView(view, R.id.dd_act_tv_login_out_dt, "field 'mLoginoutTv'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AKSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingRv = null;
    target.mLoginoutTv = null;

    // The listener is removed so the view no longer calls into the activity after unbinding.
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
