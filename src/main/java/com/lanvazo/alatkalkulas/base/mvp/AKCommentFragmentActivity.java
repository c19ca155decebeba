/*
 * Base for fragment-hosting activities. It adds itself to ActivityStack after super.onCreate and
 * removes itself before super.onDestroy. It also gives subclasses RxLifecycle binding tied to its
 * own Lifecycle.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvazo.alatkalkulas.utils.ActivityStack;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Root of the fragment-hosting bases: a Fragmentation SupportActivity with bindToLifecycle, that
 * stands in ActivityStack while it is open.
 */
public abstract class AKCommentFragmentActivity extends SupportActivity {

    /**
     * Created with the instance from this activity's Lifecycle, so bindToLifecycle can already be
     * used in onCreate.
     */
    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, the reverse of the order used in onCreate.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleProvider.bindToLifecycle();
    }
}
