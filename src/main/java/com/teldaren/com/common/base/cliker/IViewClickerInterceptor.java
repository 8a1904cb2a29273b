package com.teldaren.com.common.base.cliker;

import android.support.annotation.NonNull;
import android.view.View;

import com.teldaren.com.common.base.IBaseView;

/**
 * <h3>Des</h3>
 * 提供点击事件的 interceptor 扩展
 *
 */

public interface IViewClickerInterceptor {
    /**
     * @param v 代表点击的控件
     * @return 是否继续处理该点击
     */
    boolean onClickBefore(@NonNull IBaseView view, @NonNull View v);

    /**
     * Called only after a click that onClickBefore allowed and that was then handled.
     */
    void onClickAfter(@NonNull IBaseView view, @NonNull View v);
}
