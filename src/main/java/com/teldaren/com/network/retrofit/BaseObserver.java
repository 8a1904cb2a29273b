/*
 * Sits at the end of the app's Rx request chains. onNext screens NetResponse results, onError
 * reports the failure and passes API errors to ApiException, and both terminal events dispose the
 * kept subscription.
 */
package com.teldaren.com.network.retrofit;

import android.util.Log;

import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.network.ApiException;
import com.teldaren.com.network.ApiExceptionCode;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the app's JSON responses: the result reaches {@link #onResponse(boolean, Object)},
 * true with the response, or false with null when the request failed. A response whose errcode
 * is one of {@link ApiExceptionCode} is handled as an {@link ApiException}; any other errcode is
 * left for the caller to check.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable mDisposable;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(@NonNull T t) {
        // Only NetResponse results are screened; a result of any other type goes straight to
        // onResponse as a success.
        if (t instanceof NetResponse) {
            NetResponse response = (NetResponse) t;
            // An errcode listed in ApiExceptionCode is routed to onError, and the response itself
            // is never delivered.
            if (!response.isResultOk() && isExceptionCode(response.getErrcode())) {
                // onError is called directly rather than through the stream, so the subscription
                // stays open until onError disposes it. The caller's onResponse gets false and
                // null.
                onError(new ApiException(response.getErrcode(), response.getErrmsg()));
                return;
            }
        }
        onResponse(true, t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The caller hears of the failure before the API code handling or the logging below runs.
        onResponse(false, null);
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // API errors go to ApiException's own handling instead of being logged.
            apiException.apiExceptionCode(apiException.getCode());
        } else {
            Log.e(BaseObserver.class.getSimpleName(), "BaseObserver catch error ", e);
        }
        disposed();
    }

    @Override
    public void onComplete() {
        disposed();
    }

    public void disposed() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * A linear scan over the enum values, run only for responses that are not OK.
     */
    private boolean isExceptionCode(int code) {
        for (ApiExceptionCode exceptionCode : ApiExceptionCode.values()) {
            if (exceptionCode.getExceptionCode() == code) {
                return true;
            }
        }
        return false;
    }

    protected abstract void onResponse(boolean isSuccess, T data);
}
