package com.lanvazo.alatkalkulas.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvazo.alatkalkulas.utils.ActivityStack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the activity bases: bindToLifecycle comes from RxAppCompatActivity, and every open
 * activity stands in ActivityStack.
 */
public abstract class AKCommentActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
