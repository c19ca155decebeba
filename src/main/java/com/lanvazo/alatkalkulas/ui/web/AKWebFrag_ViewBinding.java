/*
 * Assigns AKWebFrag's WebView, progress bar and status-bar fields from the inflated view;
 * ButterKnife's required lookups throw if an id is missing or has another type. No click listeners
 * are bound. unbind clears those fields and may run only once.
 */
package com.lanvazo.alatkalkulas.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;

public class AKWebFrag_ViewBinding implements Unbinder {
  private AKWebFrag target;

  @UiThread
  public AKWebFrag_ViewBinding(AKWebFrag target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.dd_webview_dt, "field 'webView'", WebView.class);
    target.webProgressbar = Utils.findRequiredViewAsType(source, R.id.dd_web_progressbar_dt, "field 'webProgressbar'", ProgressBar.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.dd_sb_dt, "field 'statusBarView'", AKStatusBarHeightView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKWebFrag target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so nothing may touch them once
    // onDestroyView has unbound.
    target.webView = null;
    target.webProgressbar = null;
    target.statusBarView = null;
  }
}
