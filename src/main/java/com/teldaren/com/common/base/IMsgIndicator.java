package com.teldaren.com.common.base;

import android.support.annotation.Nullable;

/**
 * <h3>Des</h3>
 * IMsg With Activity | Fragment ui
 * such as => show loading etc
 *
 */

public interface IMsgIndicator {

    void showErrorMsg(@Nullable String msg);

    void showMsg(@Nullable String msg);

    /**
     * showLoading is an indeterminate indicator, while showProcessLoading pairs with setProcess
     * for progress values.
     */
    void showLoading();

    void showProcessLoading();

    void hideLoading();

    void setProcess(int process);
}
