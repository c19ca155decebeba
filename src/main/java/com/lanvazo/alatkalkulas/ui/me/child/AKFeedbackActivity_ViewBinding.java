/*
 * Binds the feedback box, counter and submit views from the layout into AKFeedbackActivity's
 * fields; unbind clears them again.
 */
package com.lanvazo.alatkalkulas.ui.me.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;

public class AKFeedbackActivity_ViewBinding implements Unbinder {
  private AKFeedbackActivity target;

  @UiThread
  public AKFeedbackActivity_ViewBinding(AKFeedbackActivity target, View source) {
    this.target = target;

    // Each view must exist in the source layout and is found by its id.
    target.helpFeedback = Utils.findRequiredViewAsType(source, R.id.help_feedback, "field 'helpFeedback'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.dd_tv_size_dt, "field 'tvSize'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.dd_tv_submit_dt, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKFeedbackActivity target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpFeedback = null;
    target.tvSize = null;
    target.tvSubmit = null;
  }
}
