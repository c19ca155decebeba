package com.lanvazo.alatkalkulas.http.rx;

import android.support.annotation.NonNull;

import com.lanvazo.alatkalkulas.http.client.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class ApiCall
{

    public static void execute(@NonNull Observable observable, @NonNull ApiCallback callback) {
        Observable ob= new ResponseMapper(observable).toData();
        ob.subscribeOn(io.reactivex.e.a.c())
                .unsubscribeOn(io.reactivex.e.a.c())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new ResultObserver(callback));
    }

    public static void execute(@NonNull Observable observable, @NonNull ObservableTransformer transformer, @NonNull ApiCallback callback) {
        Observable ob= new ResponseMapper(observable).toData();
        ob.compose(transformer).subscribeOn(io.reactivex.e.a.c())
                .unsubscribeOn(io.reactivex.e.a.c())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new ResultObserver(callback));
    }

}
