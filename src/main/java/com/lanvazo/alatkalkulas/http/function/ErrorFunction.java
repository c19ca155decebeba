/*
 * Turns any upstream error into an Observable that fails with ExceptionConverter's converted
 * exception, which is the shape RxJava's onErrorResumeNext accepts.
 */
package com.lanvazo.alatkalkulas.http.function;

import com.lanvazo.alatkalkulas.http.exception.ExceptionConverter;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ErrorFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionConverter.convert(throwable));
    }
}
