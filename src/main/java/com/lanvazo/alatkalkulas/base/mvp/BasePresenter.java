package com.lanvazo.alatkalkulas.base.mvp;

/**
 * Holds the view while it is attached; getView is null after detachView.
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView(V view) {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
