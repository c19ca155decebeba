/*
 * Assigns AKDarLoanFrag's annotated fields from views found by id in the inflated layout, and
 * routes taps on the banner close button to the fragment's onClick through ButterKnife's
 * debouncing listener. unbind reverses this: it nulls the fields, detaches the click listener and
 * throws if it is called a second time.
 */
package com.lanvazo.alatkalkulas.ui.find.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.youth.banner.Banner;

public class AKDarLoanFrag_ViewBinding implements Unbinder {
  private AKDarLoanFrag target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View closeView;

  @UiThread
  public AKDarLoanFrag_ViewBinding(final AKDarLoanFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong view type, and the
    // message names the field.
    target.mTopBannerLayout = Utils.findRequiredViewAsType(source, R.id.fra_loan_top_banner_layout, "field 'mTopBannerLayout'", RelativeLayout.class);
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.fra_loan_top_banner, "field 'mTopBanner'", Banner.class);
    target.mSRFLayout = Utils.findRequiredViewAsType(source, R.id.fra_loan_srf, "field 'mSRFLayout'", SwipeRefreshLayout.class);
    target.mOneSelecterRv = Utils.findRequiredViewAsType(source, R.id.fra_loan_selecter_one_rv, "field 'mOneSelecterRv'", RecyclerView.class);
    target.mLoanProductRv = Utils.findRequiredViewAsType(source, R.id.fra_loan_rv, "field 'mLoanProductRv'", RecyclerView.class);
    target.mFraLoanLl = Utils.findRequiredViewAsType(source, R.id.fra_loan_ll, "field 'mFraLoanLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fra_loan_top_banner_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AKDarLoanFrag target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBannerLayout = null;
    target.mTopBanner = null;
    target.mSRFLayout = null;
    target.mOneSelecterRv = null;
    target.mLoanProductRv = null;
    target.mFraLoanLl = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
