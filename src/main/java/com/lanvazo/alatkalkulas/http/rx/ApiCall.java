/*
 * Starts an API request: ResponseMapper unwraps the raw observable, the work is subscribed on the
 * IO scheduler, and the result or error reaches the callback on the main thread through
 * ResultObserver. Both overloads return nothing, so callers cannot cancel the request.
 */
package com.lanvazo.alatkalkulas.http.rx;

import android.support.annotation.NonNull;

import com.lanvazo.alatkalkulas.http.client.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiCall
{

    public static void execute(@NonNull Observable observable, @NonNull ApiCallback callback) {
        new ResponseMapper(observable).toData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(callback));
    }

    public static void execute(@NonNull Observable observable, @NonNull ObservableTransformer transformer, @NonNull ApiCallback callback) {
        // The transformer is applied after unwrapping, so it sees the data type rather than the
        // response envelope.
        new ResponseMapper(observable).toData().compose(transformer).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(callback));
    }

}
