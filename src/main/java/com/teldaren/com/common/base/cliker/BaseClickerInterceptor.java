/*
 * Default click interceptor that lets every click through and does nothing afterwards; subclasses
 * override only the hook they need.
 */
package com.teldaren.com.common.base.cliker;

import android.support.annotation.NonNull;
import android.view.View;

import com.teldaren.com.common.base.IBaseView;

/**
 * <h3>Des</h3>
 * 点击拦截器的基础实现: 不拦截任何点击
 */
public class BaseClickerInterceptor implements IViewClickerInterceptor {

    @Override
    public boolean onClickBefore(@NonNull IBaseView view, @NonNull View v) {
        return true;
    }

    @Override
    public void onClickAfter(@NonNull IBaseView view, @NonNull View v) {
    }
}
