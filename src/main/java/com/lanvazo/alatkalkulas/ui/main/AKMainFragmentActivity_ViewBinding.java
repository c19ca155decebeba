/*
 * Connects the activity's bottom navigation field to the view with id dd_act_bnv_dt in the given
 * source view and clears it again on unbind.
 */
package com.lanvazo.alatkalkulas.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKMainFragmentActivity_ViewBinding implements Unbinder {
  private AKMainFragmentActivity target;

  @UiThread
  public AKMainFragmentActivity_ViewBinding(AKMainFragmentActivity target, View source) {
    this.target = target;

    // Fails with an exception when the layout has no view with this id or the view is not a
    // BottomNavigationView.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.dd_act_bnv_dt, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKMainFragmentActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;
  }
}
