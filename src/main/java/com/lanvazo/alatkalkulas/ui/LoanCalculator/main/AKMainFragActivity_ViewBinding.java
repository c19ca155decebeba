/*
 * Looks up every view the calculator activity needs in the given root and stores it in the
 * activity's fields, then wires the help and right icons, the arrows and option labels, reset and
 * calculate to the activity's single onClick(View). The constructor must run once the layout is in
 * place, on the UI thread. unbind reverses it exactly once: it clears the activity's fields and
 * detaches the ten listeners whose views this object keeps. An id missing from the layout, or
 * bound to a view of another class, fails the constructor with an IllegalStateException that names
 * the field.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.widget.AKExclamatoryMarkEditText;
import com.lanvazo.alatkalkulas.utils.AKStatusBarHeightView;

/**
 * Binds the calculator's views by id, and onClick to the buttons, labels and arrows it declares.
 */
public class AKMainFragActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind call is detected.
   */
  private AKMainFragActivity target;

  /**
   * Each view field like this one keeps a clickable view only so unbind can remove its listener;
   * the activity's own fields are nulled separately.
   */
  private View viewIvDoubt;

  private View viewIvRight;

  private View viewIvDownTl;

  private View viewTvTextTl;

  private View viewIvDownPm;

  private View viewTvTextPm;

  private View viewIvDownRf;

  private View viewTvTextRf;

  private View viewTvReset;

  private View viewTvCalculate;

  /**
   * Every listener captures the final target parameter, not this.target, so the view keeps the
   * activity reachable until unbind clears the listener.
   */
  @UiThread
  public AKMainFragActivity_ViewBinding(final AKMainFragActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step for views that only need a field.
    // Clickable views go through findRequiredView and then castView, because the plain View is
    // also needed for setOnClickListener and for the field kept here.
    target.actSbPt = Utils.findRequiredViewAsType(source, R.id.act_sb_pt, "field 'actSbPt'", AKStatusBarHeightView.class);
    view = Utils.findRequiredView(source, R.id.iv_doubt, "field 'ivDoubt' and method 'onClick'");
    target.ivDoubt = Utils.castView(view, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    viewIvDoubt = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has handled the first one. Quick double taps, on the same view or on two views,
    // therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten handlers pass in the clicked view itself, so onClick has to tell them apart by
        // id.
        target.onClick(p0);
      }
    });
    target.tlActionbarPt = Utils.findRequiredViewAsType(source, R.id.tl_actionbar_pt, "field 'tlActionbarPt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fraNestedscrollviewPt = Utils.findRequiredViewAsType(source, R.id.fra_nestedscrollview_pt, "field 'fraNestedscrollviewPt'", NestedScrollView.class);
    target.edPrincipal = Utils.findRequiredViewAsType(source, R.id.ed_principal, "field 'edPrincipal'", AKExclamatoryMarkEditText.class);
    target.edAnnualInterestRate = Utils.findRequiredViewAsType(source, R.id.ed_annual_interest_rate, "field 'edAnnualInterestRate'", AKExclamatoryMarkEditText.class);
    target.edTimeLimit = Utils.findRequiredViewAsType(source, R.id.ed_time_limit, "field 'edTimeLimit'", AKExclamatoryMarkEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_down_tl, "field 'ivDownTl' and method 'onClick'");
    target.ivDownTl = Utils.castView(view, R.id.iv_down_tl, "field 'ivDownTl'", ImageView.class);
    viewIvDownTl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the time-limit arrow and its text label are clickable and call the same onClick, so
    // tapping either one reaches it. The payment method and frequency rows repeat this
    // arrow-and-label pair.
    view = Utils.findRequiredView(source, R.id.tv_text_tl, "field 'tvTextTl' and method 'onClick'");
    target.tvTextTl = Utils.castView(view, R.id.tv_text_tl, "field 'tvTextTl'", TextView.class);
    viewTvTextTl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment method row field is filled from the click_area id and gets no listener here.
    target.paymentMethodRow = Utils.findRequiredViewAsType(source, R.id.click_area, "field 'paymentMethodRow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_down_pm, "field 'ivDownPm' and method 'onClick'");
    target.ivDownPm = Utils.castView(view, R.id.iv_down_pm, "field 'ivDownPm'", ImageView.class);
    viewIvDownPm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_pm, "field 'tvTextPm' and method 'onClick'");
    target.tvTextPm = Utils.castView(view, R.id.tv_text_pm, "field 'tvTextPm'", TextView.class);
    viewTvTextPm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frequency text view gets no listener; only its arrow and the tv_text_rf label do.
    target.tvReimbursementFrequency = Utils.findRequiredViewAsType(source, R.id.tv_reimbursement_frequency, "field 'tvReimbursementFrequency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_down_rf, "field 'ivDownRf' and method 'onClick'");
    target.ivDownRf = Utils.castView(view, R.id.iv_down_rf, "field 'ivDownRf'", ImageView.class);
    viewIvDownRf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_rf, "field 'tvTextRf' and method 'onClick'");
    target.tvTextRf = Utils.castView(view, R.id.tv_text_rf, "field 'tvTextRf'", TextView.class);
    viewTvTextRf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculate, "field 'tvCalculate' and method 'onClick'");
    target.tvCalculate = Utils.castView(view, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
    viewTvCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The result views from here down (the totals, percent and the schedule list) are bound for
    // display only, with no listeners.
    target.layoutCalculate = Utils.findRequiredViewAsType(source, R.id.layout_calculate, "field 'layoutCalculate'", LinearLayout.class);
    target.tvPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tvPrincipal'", TextView.class);
    target.tvAnnualInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_annual_interest_rate, "field 'tvAnnualInterestRate'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
    target.tvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'tvCapital'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.tvTotalInterest = Utils.findRequiredViewAsType(source, R.id.tv_totalInterest, "field 'tvTotalInterest'", TextView.class);
    target.tvPrincipalAndInterest = Utils.findRequiredViewAsType(source, R.id.tv_principal_and_interest, "field 'tvPrincipalAndInterest'", TextView.class);
    target.rvCalculateInfo = Utils.findRequiredViewAsType(source, R.id.rv_calculate_info, "field 'rvCalculateInfo'", RecyclerView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets this.target be cleared before the fields are. A second call
    // then fails fast with the exception instead of clearing again.
    AKMainFragActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, and any use of them
    // after unbind meets null.
    target.actSbPt = null;
    target.ivDoubt = null;
    target.tlActionbarPt = null;
    target.ivRight = null;
    target.fraNestedscrollviewPt = null;
    target.edPrincipal = null;
    target.edAnnualInterestRate = null;
    target.edTimeLimit = null;
    target.ivDownTl = null;
    target.tvTextTl = null;
    target.paymentMethodRow = null;
    target.ivDownPm = null;
    target.tvTextPm = null;
    target.tvReimbursementFrequency = null;
    target.ivDownRf = null;
    target.tvTextRf = null;
    target.tvReset = null;
    target.tvCalculate = null;
    target.layoutCalculate = null;
    target.tvPrincipal = null;
    target.tvAnnualInterestRate = null;
    target.tvTimeLimit = null;
    target.tvCapital = null;
    target.percent = null;
    target.tvTotalInterest = null;
    target.tvPrincipalAndInterest = null;
    target.rvCalculateInfo = null;
    target.layoutData = null;

    // Removing each listener breaks the link from the view to the activity through the captured
    // target. This needs the view fields to still hold their views, which is only true after the
    // constructor has completed.
    viewIvDoubt.setOnClickListener(null);
    viewIvDoubt = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvDownTl.setOnClickListener(null);
    viewIvDownTl = null;
    viewTvTextTl.setOnClickListener(null);
    viewTvTextTl = null;
    viewIvDownPm.setOnClickListener(null);
    viewIvDownPm = null;
    viewTvTextPm.setOnClickListener(null);
    viewTvTextPm = null;
    viewIvDownRf.setOnClickListener(null);
    viewIvDownRf = null;
    viewTvTextRf.setOnClickListener(null);
    viewTvTextRf = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvCalculate.setOnClickListener(null);
    viewTvCalculate = null;
  }
}
