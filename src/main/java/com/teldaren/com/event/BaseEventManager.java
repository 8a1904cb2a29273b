/*
 * Base for event buses: each manager is an RxJava Observer that pushes what it receives into a
 * serialized PublishSubject, and subclasses expose that subject through register as a typed wrap.
 */
package com.teldaren.com.event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件管理基类
 *
 * @param <T> 具体的事件
 * @param <M> 事件对应的 {@link BaseObservableWrap} 子类
 */
public abstract class BaseEventManager<T extends BaseEvent, M extends BaseObservableWrap> implements Observer<T> {
    /**
     * Serialized so onNext may be called from several threads; as a PublishSubject it gives
     * subscribers only events sent after they subscribe.
     */
    public final Subject<T> mSubject;

    public BaseEventManager() {
        mSubject = PublishSubject.<T>create().toSerialized();
    }

    @Override
    public void onNext(T e) {
        try {
            mSubject.onNext(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            mSubject.onError(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // Completing or erroring ends the subject for every subscriber, and later events are no
        // longer delivered.
        mSubject.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    public abstract M register();
}
