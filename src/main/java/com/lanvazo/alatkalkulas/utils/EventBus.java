package com.lanvazo.alatkalkulas.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: anything posted from any thread reaches the observers of its type on the
 * main thread.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread());
    }

    public static void dispose(CompositeDisposable disposables) {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
