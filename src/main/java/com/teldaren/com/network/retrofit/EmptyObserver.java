/*
 * Observer whose onResponse ignores every result, for calls whose outcome is unused.
 */
package com.teldaren.com.network.retrofit;

public class EmptyObserver<T> extends BaseObserver<T> {

    @Override
    protected void onResponse(boolean isSuccess, T data) {
    }

}
