/*
 * Adapts RxJava's DefaultObserver to upload callbacks: onNext becomes onUpLoadSuccess and onError
 * becomes onUpLoadFail.
 */
package com.teldaren.com.network;

import io.reactivex.observers.DefaultObserver;

public abstract class FileUploadObserver<T> extends DefaultObserver<T> {
    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {

    }

    public void onProgressChange(long currentSize, long totalSize) {
        // Integer percent, e.g. 512 of 2048 gives 25; a totalSize of 0 throws ArithmeticException.
        onProgress((int) (currentSize * 100 / totalSize));
    }
}
