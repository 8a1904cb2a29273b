/*
 * Event object that carries one optional extra value of any type, fixed when the event is built,
 * to its receivers.
 */
package com.teldaren.com.event;

import android.support.annotation.Nullable;

/**
 * 事件基类, 携带一个可选的附加数据
 *
 * @param <E> 附加数据的类型
 */
public class BaseEvent<E> {

    @Nullable
    private final E extra;

    public BaseEvent(@Nullable E extra) {
        this.extra = extra;
    }

    @Nullable
    public E getExtra() {
        return extra;
    }
}
