/*
 * ButterKnife binding that fills the fragment's eight annotated view fields from the inflated
 * layout and clears them again on unbind. findRequiredViewAsType throws if a view is missing or of
 * the wrong type, and its message names the field.
 */
package com.lanvazo.alatkalkulas.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKVpSwipeRefreshLayout;
import com.youth.banner.Banner;

public class AKHomeFragment_ViewBinding implements Unbinder {
  private AKHomeFragment target;

  @UiThread
  public AKHomeFragment_ViewBinding(AKHomeFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view by id and casts the result to the field's declared
    // type.
    target.mRvTopColumn = Utils.findRequiredViewAsType(source, R.id.fra_rv_top_column, "field 'mRvTopColumn'", RecyclerView.class);
    target.mRvCenterColumn = Utils.findRequiredViewAsType(source, R.id.fra_rv_center_column, "field 'mRvCenterColumn'", RecyclerView.class);
    target.mRvCenterTwoColumn = Utils.findRequiredViewAsType(source, R.id.fra_rv_center_two_column, "field 'mRvCenterTwoColumn'", RecyclerView.class);
    target.mRVBottomColumn = Utils.findRequiredViewAsType(source, R.id.fra_rv_bottom_column, "field 'mRVBottomColumn'", RecyclerView.class);
    target.mRefreshViewLayout = Utils.findRequiredViewAsType(source, R.id.fra_srflayout, "field 'mRefreshViewLayout'", AKVpSwipeRefreshLayout.class);
    target.mBannerTop = Utils.findRequiredViewAsType(source, R.id.fra_banner_top, "field 'mBannerTop'", Banner.class);
    target.mBannerCenter = Utils.findRequiredViewAsType(source, R.id.fra_banner_center, "field 'mBannerCenter'", Banner.class);
    target.mBannerBottom = Utils.findRequiredViewAsType(source, R.id.fra_banner_bottom, "field 'mBannerBottom'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKHomeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and any later use of them in the fragment
    // fails.
    target.mRvTopColumn = null;
    target.mRvCenterColumn = null;
    target.mRvCenterTwoColumn = null;
    target.mRVBottomColumn = null;
    target.mRefreshViewLayout = null;
    target.mBannerTop = null;
    target.mBannerCenter = null;
    target.mBannerBottom = null;
  }
}
