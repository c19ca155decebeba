/*
 * Binds AKFindFragment's tab layout and pager fields to views in the given source view, and clears
 * them again on unbind. unbind may run once; a second call throws.
 */
package com.lanvazo.alatkalkulas.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AKFindFragment_ViewBinding implements Unbinder {
    private AKFindFragment target;

    @UiThread
    public AKFindFragment_ViewBinding(AKFindFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the view is missing or of the wrong type, naming the
        // field in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fra_load_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AKFindFragment target = this.target;
        // The target is nulled after the first unbind, so a repeated call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.vp = null;
    }
}
