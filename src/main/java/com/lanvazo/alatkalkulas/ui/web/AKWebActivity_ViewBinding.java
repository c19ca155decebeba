/*
 * Fills AKWebActivity's three bound view fields from the inflated layout and sends clicks on the
 * close image to onCLick. ButterKnife's required-view lookups throw if an id is missing or has the
 * wrong type. unbind reverses all of this and may run only once.
 */
package com.lanvazo.alatkalkulas.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;

public class AKWebActivity_ViewBinding implements Unbinder {
  private AKWebActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View closeView;

  @UiThread
  public AKWebActivity_ViewBinding(AKWebActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.dd_act_common_frame_dt, "field 'mFrameLayout'", FrameLayout.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.dd_act_common_statusbar_dt, "field 'mStatusBar'", AKStatusBarHeightView.class);
    view = Utils.findRequiredView(source, R.id.act_common_iv_close, "field 'mCloseIv' and method 'onCLick'");
    target.mCloseIv = Utils.castView(view, R.id.act_common_iv_close, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AKWebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mStatusBar = null;
    target.mCloseIv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
