/*
 * Base fragment for MVP screens. onCreateView wraps the subclass's layout in a FrameLayout, puts a
 * hidden loading overlay above it and binds ButterKnife. onViewCreated then makes the presenter
 * and view if they are missing, attaches them and calls initViews. showLoading and hideLoading
 * switch the overlay and its animation on and off, and the retryable flag decides whether a tap
 * dismisses it. ButterKnife is unbound in onDestroyView, while the presenter is detached only in
 * onDestroy.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKLoadingView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 基础mvp fragment: the layout with a loading overlay over it, the ButterKnife binding, then
 * presenter, view, attach and initViews.
 */
public abstract class AKBaseMvpFragment<V extends BaseView, P extends BasePresenter> extends SupportFragment {

    //宿主activity
    public Activity mActivity;

    /**
     * Made by createView only while null, so when the fragment's view is rebuilt, for example
     * after returning from the back stack, the same view object is attached again.
     */
    V view;
    P presenter;

    private Unbinder unbinder;
    //当前提示框是否可以被取消点击重来
    private boolean retryEnabled = true;
    private FrameLayout loadingLayout;
    private AKLoadingView loadingView;

    /**
     * Tied to this fragment's Lifecycle. A stream bound through bindToLifecycle ends at the event
     * that mirrors the one it subscribed in; one subscribed in onResume ends in onPause.
     */
    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity. setupAdapter reads
        // mActivity, so it works only after attach.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // With attachToRoot true the layout goes inside root. The overlay is added afterwards, so
        // it draws above the content.
        inflater.inflate(getLayoutId(), root, true);
        loadingLayout = new FrameLayout(inflater.getContext());
        loadingLayout.setVisibility(View.GONE);
        loadingView = new AKLoadingView(inflater.getContext());
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner centred in the full-screen overlay.
        loadingLayout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The overlay takes every tap and hides only when the last showLoading allowed retry.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryEnabled) {
                    hideLoading();
                }
            }
        });
        root.addView(loadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Bound against root once the layout is inflated, so ButterKnife finds the subclass's
        // views inside it.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Both checks keep existing objects, so a new view for the same fragment instance reuses
        // the presenter and view and calls attachView again.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
        // Runs after attach, so initViews can already use the presenter. It runs again for each
        // new view.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views go away here while the fragment lives on, so the bindings are released now. The
        // presenter stays attached until onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(view);
        }
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleProvider.bindToLifecycle();
    }

    /**
     * 显示加载动画; backable is the host's to honour, the overlay itself answers taps only.
     */
    public void showLoading(boolean retryable, boolean backable) {
        // Set even when the overlay is already showing, so a second call changes what a tap does
        // without restarting the animation. Before onCreateView, loadingLayout is null and nothing
        // is shown.
        retryEnabled = retryable;
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingView.startLoading();
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏正在显示的加载动画
     */
    public void hideLoading() {
        // Does nothing when the overlay is already gone, so stopLoading runs once even if both a
        // tap and a caller hide it.
        if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
            loadingView.stopLoading();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The list's adapter, bound to its RecyclerView: while it holds no rows the list shows the
     * empty state.
     */
    public void setupAdapter(BaseQuickAdapter adapter) {
        // Inflated with a null parent, so the layout's own root params are dropped. The next line
        // sets MATCH_PARENT so the empty view fills the list area.
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_ak, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(empty);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract P createPresenter();

    public abstract V createView();
}
