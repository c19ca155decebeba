/*
 * Adds a view and presenter pair on top of the shell base. After the base setup completes,
 * createView and createPresenter are called for fields that are still null, the presenter is
 * attached only when both exist, and then initViews runs. onDestroy detaches the same view.
 * initData is left empty, so subclasses do their setup in initViews.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础mvp
 */
public abstract class AKBaseMvpActivity<V extends BaseView, P extends BasePresenter> extends AKBaseCommentActivity {

    V view;
    P presenter;

    private Unbinder unbinder2;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder2 = ButterKnife.bind(this);
        if (view == null) {
            view = createView();
        }
        if (presenter == null) {
            presenter = createPresenter();
        }
        // If either factory returns null, nothing is attached, and initViews still runs.
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
        initViews(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
        if (presenter != null) {
            presenter.detachView(view);
        }
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract P createPresenter();

    public abstract V createView();
}
