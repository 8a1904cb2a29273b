/*
 * Adapts an RxJava Observer to a single onResponse callback. It keeps the subscription so that it
 * can be ended from outside through disposed.
 */
package com.teldaren.com.event;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an event stream: each event reaches {@link #onResponse(boolean, Object)} with true,
 * an error with false and null. It can be subscribed again once disposed.
 */
public abstract class BaseEventObserver<T> implements Observer<T> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Replaced on every subscribe, so after a new subscription isDisposed and disposed refer
        // only to the latest one.
        mDisposable = d;
    }

    @Override
    public void onNext(@NonNull T t) {
        onResponse(true, t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(BaseEventObserver.class.getSimpleName(), "BaseEventObserver catch error ", e);
        onResponse(false, null);
        // The stream has already ended by now; disposing here makes sure that isDisposed reports
        // true afterwards.
        disposed();
    }

    @Override
    public void onComplete() {
        disposed();
    }

    /**
     * @return true when not subscribed (never, or no longer)
     */
    public boolean isDisposed() {
        return mDisposable == null || mDisposable.isDisposed();
    }

    public void disposed() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    protected abstract void onResponse(boolean isSuccess, T data);
}
