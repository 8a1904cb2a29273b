/*
 * RxJava observer that turns a raw response body into a protobuf message of the class named at
 * construction and passes the outcome to the subclass's onResponse. onNext reads the bytes, then
 * calls that class's static parseFrom and its getBase by reflection, and checks the error code in
 * the base header. A nonzero code that matches an ApiExceptionCode value throws ApiException, and
 * any other code is still reported as success. onError reports failure first and then handles the
 * error; both onError and onComplete dispose the subscription that onSubscribe stored.
 */
package com.teldaren.com.network.retrofit;

import android.util.Log;

import com.teldaren.com.network.ApiException;
import com.teldaren.com.network.ApiExceptionCode;
import com.teldaren.com.tools.tool.ToolText;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.ResponseBody;

import pbbase.Base;

public abstract class BasePbObserver<T, P> implements Observer<T> {

    /**
     * Set in onSubscribe; disposed() does nothing while it is still null.
     */
    private Disposable mDisposable;
    private String mClassName;

    public BasePbObserver(String className) {
        this.mClassName = className;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(@NonNull T t) {
        try {
            // With no class name nothing is parsed, and success is reported with no data.
            if (ToolText.isEmptyOrNull(mClassName)){
                onResponse(true,null);
            }else if (t instanceof ResponseBody) {
                // bytes() reads the whole body into memory, so the body cannot be read a second
                // time.
                byte[] bytes = ((ResponseBody) t).bytes();
                if (bytes.length > 0) {
                    // Parse the protobuf response by reflection and read its common base header
                    Class<?> aClass = Class.forName(mClassName);
                    Method parseFrom = aClass.getMethod("parseFrom", byte[].class);
                    Object o = parseFrom.invoke(null, bytes);
                    // getDeclaredMethod finds only a getBase declared on that class itself, not an
                    // inherited one.
                    Method method = aClass.getDeclaredMethod("getBase");
                    Base.OyeBaseRsp oyeBaseRsp = (Base.OyeBaseRsp) method.invoke(o);
                    if (oyeBaseRsp != null) {
                        doNetResponse(oyeBaseRsp, (P) o);
                    } else {
                        onResponse(true, (P) o);
                    }
                } else {
                    onResponse(false,null);
                }
            }
        } catch (ClassNotFoundException | IOException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            onResponse(false,null);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The subclass hears of the failure before the error is classified.
        onResponse(false,null);
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            apiException.apiExceptionCode(apiException.getCode());
        } else {
            Log.e(BasePbObserver.class.getSimpleName(), "BaseObserver catch error ", e);
        }
        disposed();
    }

    public void disposed() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        disposed();
    }

    /**
     * Example: errCode 0 reports success; a nonzero code not listed in ApiExceptionCode also
     * reports success with the parsed data; a listed code throws before onResponse runs.
     */
    private void doNetResponse(@NonNull Base.OyeBaseRsp pbBaseRsp, P data) {
        if (!isOk(pbBaseRsp)) {
            checkIsNeedThrowException(pbBaseRsp);
        }
        onResponse(true,data);
    }

    private boolean isOk(@NonNull Base.OyeBaseRsp pbBaseRsp) {
        return pbBaseRsp.getErrCode() == 0;
    }

    private void checkIsNeedThrowException(Base.OyeBaseRsp pbBaseRsp) {
        if (isExceptionCode(pbBaseRsp.getErrCode())) {
            throw new ApiException(pbBaseRsp.getErrCode(), pbBaseRsp.getErrMsg());
        }
    }

    /**
     * Linear scan over every ApiExceptionCode constant.
     */
    private boolean isExceptionCode(int code) {
        for (ApiExceptionCode exceptionCode : ApiExceptionCode.values()) {
            if (exceptionCode.getExceptionCode() == code) {
                return true;
            }
        }
        return false;
    }

    protected abstract void onResponse(boolean isSuccess, P data);

}
