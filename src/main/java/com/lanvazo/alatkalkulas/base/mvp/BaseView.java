package com.lanvazo.alatkalkulas.base.mvp;

import io.reactivex.ObservableTransformer;

/**
 * What every screen offers its presenter: a transformer that ends a request with the screen's
 * lifecycle.
 */
public interface BaseView {

    <T> ObservableTransformer<T, T> bindLifecycle();
}
