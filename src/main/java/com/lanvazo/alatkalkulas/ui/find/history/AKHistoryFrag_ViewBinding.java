/*
 * Connects the fragment's three annotated view fields to the views with the matching ids in the
 * inflated layout, and clears them again. The constructor fails if any id is missing or holds a
 * view of the wrong type. unbind sets the fields to null, and AKHistoryFrag.refreshData checks for
 * that. A second unbind throws.
 */
package com.lanvazo.alatkalkulas.ui.find.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKHistoryFrag_ViewBinding implements Unbinder {
  private AKHistoryFrag target;

  @UiThread
  public AKHistoryFrag_ViewBinding(AKHistoryFrag target, View source) {
    this.target = target;

    target.mSRL = Utils.findRequiredViewAsType(source, R.id.fra_history_product_srf, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.fra_history_product_rv, "field 'mHistoryRv'", RecyclerView.class);
    target.mHistoryLL = Utils.findRequiredViewAsType(source, R.id.fra_history_product_ll, "field 'mHistoryLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKHistoryFrag target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSRL = null;
    target.mHistoryRv = null;
    target.mHistoryLL = null;
  }
}
