/*
 * Fills the fragment's refresh layout and list fields from the inflated view, and clears them in
 * unbind. A missing id or a view of the wrong class fails with an IllegalStateException. No
 * listeners are attached.
 */
package com.lanvazo.alatkalkulas.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKOtherFragment_ViewBinding implements Unbinder {
  private AKOtherFragment target;

  @UiThread
  public AKOtherFragment_ViewBinding(AKOtherFragment target, View source) {
    this.target = target;

    target.mSRL = Utils.findRequiredViewAsType(source, R.id.fra_other_srf, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mColumnRv = Utils.findRequiredViewAsType(source, R.id.fra_other_rv, "field 'mColumnRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKOtherFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRL = null;
    target.mColumnRv = null;
  }
}
