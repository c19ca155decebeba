/*
 * Bridges an Rx stream to an ApiCallback: each item goes to onSuccess, and every error reaches
 * onError as an AKApiException, converted through ExceptionConverter when needed. A null callback
 * turns both deliveries into no-ops.
 */
package com.lanvazo.alatkalkulas.http.rx;

import android.util.Log;

import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.exception.ExceptionConverter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResultObserver<T> implements Observer<T>
{
    ApiCallback<T> callback;
    Disposable disposable;

    public ResultObserver(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        // A ClassCastException raised inside onSuccess is logged and sent to onError instead of
        // escaping the observer; this covers a result whose runtime type differs from the
        // callback's type argument.
        try {
            if (callback != null) {
                callback.onSuccess(t);
            }
        }catch (ClassCastException exception)
        {
            Log.e("ClassCastException",exception.getMessage().toString());
            onError(exception);
        }
    }

    @Override
    public void onError(Throwable e) {
        if(!(e instanceof AKApiException)){
            e = ExceptionConverter.convert(e);
        }

        AKApiException exception = (AKApiException)e;
        if(callback!=null){
            callback.onError(exception);
        }
    }

    @Override
    public void onComplete() {
    }


}
