/*
 * Fills AKSplashActivity's eight view fields from the inflated layout. Taps on the skip label,
 * agree and disagree go to onViewClicked through debouncing listeners. Those three views are also
 * kept here so unbind can detach their listeners. unbind clears every field and can run only once.
 */
package com.lanvazo.alatkalkulas.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKSplashActivity_ViewBinding implements Unbinder {
  private AKSplashActivity target;

  private View viewTvNext;

  private View viewTvDisagree;

  private View viewTvAgree;

  @UiThread
  public AKSplashActivity_ViewBinding(final AKSplashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so the
    // activity never receives a null or wrong-typed field after binding.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.dd_iv_logo_dt, "field 'ivLogo'", ImageView.class);
    // Lookup and cast are split because the same View is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.dd_tv_next_dt, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.dd_tv_next_dt, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // ButterKnife's debouncing listener filters repeated taps in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ad image gets no listener here; the activity sets its own in showAd once ad data
    // arrives.
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.dd_iv_ad_dt, "field 'ivAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    viewTvDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers and the web view are bound for visibility and loading only, with no click
    // handling.
    target.clPrivacyProtocol = Utils.findRequiredViewAsType(source, R.id.cl_privacy_protocol, "field 'clPrivacyProtocol'", ConstraintLayout.class);
    target.rvSplash = Utils.findRequiredViewAsType(source, R.id.rv_splash, "field 'rvSplash'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKSplashActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvNext = null;
    target.ivAd = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.clPrivacyProtocol = null;
    target.rvSplash = null;
    target.webView = null;

    // Listeners are removed from the kept views, since those views can outlive the cleared fields.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvDisagree.setOnClickListener(null);
    viewTvDisagree = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
