/*
 * Butter Knife binding that looks up the refresh layout and recycler view in the inflated layout
 * and assigns them to the fragment's fields. findRequiredViewAsType throws if an id is missing or
 * has the wrong type, and the message names the field. unbind clears the fields, and it can
 * succeed only once.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKVpSwipeRefreshLayout;

public class AKTopicFrag_ViewBinding implements Unbinder {
    private AKTopicFrag target;

    @UiThread
    public AKTopicFrag_ViewBinding(AKTopicFrag target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dd_refresh_dt,
                "field 'mRefreshLayout'", AKVpSwipeRefreshLayout.class);
        target.columnRecycler = Utils.findRequiredViewAsType(source, R.id.column_recycler,
                "field 'columnRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AKTopicFrag target = this.target;
        // The target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.columnRecycler = null;
    }
}
