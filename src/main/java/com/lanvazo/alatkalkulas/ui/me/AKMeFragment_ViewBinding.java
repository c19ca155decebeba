/*
 * Connects AKMeFragment to its layout. The constructor looks up the list, refresh layout, name and
 * login views by id and stores them in the fragment's fields, then attaches listeners that forward
 * banner and login-row taps to the fragment's onClick. unbind reverses this and may be called only
 * once.
 */
package com.lanvazo.alatkalkulas.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKMeFragment_ViewBinding implements Unbinder {
  private AKMeFragment target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View bannerView;

  private View loginView;

  @UiThread
  public AKMeFragment_ViewBinding(final AKMeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to be present in the source layout.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.fra_me_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSRF = Utils.findRequiredViewAsType(source, R.id.fra_me_srf, "field 'mSRF'", SwipeRefreshLayout.class);
    target.mTvNike = Utils.findRequiredViewAsType(source, R.id.fra_me_tv_user_nike, "field 'mTvNike'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.fra_me_tv_login, "field 'mLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_me_iv_center_banner, "method 'onClick'");
    bannerView = view;
    // doClick forwards the tapped view to onClick, whose switch on the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_me_login_rl, "method 'onClick'");
    loginView = view;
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
    AKMeFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mSRF = null;
    target.mTvNike = null;
    target.mLogin = null;

    bannerView.setOnClickListener(null);
    bannerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
