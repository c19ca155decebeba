/*
 * Turns an Observable of HttpResponse envelopes into an Observable of their data by mapping each
 * item, and replaces any error with the stream that ErrorFunction returns.
 */
package com.lanvazo.alatkalkulas.http.rx;

import com.lanvazo.alatkalkulas.bean.HttpResponse;

import io.reactivex.Observable;

public class ResponseMapper<T>
{

    Observable<HttpResponse<T>> observable;

    public ResponseMapper(Observable<HttpResponse<T>> observable) {
        this.observable = observable;
    }
    public Observable<T> toData() {
        // The function class has the same simple name as this class, so both functions are
        // referred to by their full names.
        return observable
                .map(new com.lanvazo.alatkalkulas.http.function.ResponseMapper<>())
                .onErrorResumeNext(new com.lanvazo.alatkalkulas.http.function.ErrorFunction());
    }
}
