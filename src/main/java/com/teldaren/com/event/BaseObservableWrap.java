/*
 * Observable decorator that forwards subscriptions to a wrapped source and makes each helper
 * return the subclass type W, so event-specific filters can be chained after lifecycle and
 * extra-type filters. Each helper builds a new RxJava chain and passes it to wrap, which a
 * subclass implements by constructing itself around that chain.
 */
package com.teldaren.com.event;

import android.support.annotation.NonNull;

import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentRx;
import com.teldaren.com.tools.tool.ToolActivity;
import com.teldaren.com.tools.tool.ToolRx;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public abstract class BaseObservableWrap<T extends BaseEvent, W extends BaseObservableWrap> extends Observable<T> {

    @NonNull
    protected final ObservableSource<T> source;

    public BaseObservableWrap(@NonNull ObservableSource<T> source) {
        super();
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Subscribing goes straight to the source with no added operators.
        source.subscribe(observer);
    }

    /**
     * Binds the stream to the activity's DESTROY event; if the activity is already finishing, the
     * stream comes back unbound and stays alive until disposed elsewhere.
     */
    public W lifecycle(@NonNull ActivityRx activity) {
        return wrap(compose(it -> {
            if (!ToolActivity.isActivityFinishing(activity)) {
                return it.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                return it;
            }

        }));
    }

    /**
     * Same as the activity form, using the fragment's DESTROY event unless
     * ToolRx.isFragmentDeprecated reports true for the fragment.
     */
    public W lifecycle(@NonNull FragmentRx fragment) {
        return wrap(compose(it -> {
            if (!ToolRx.isFragmentDeprecated(fragment)) {
                return it.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY));
            } else {
                return it;
            }
        }));
    }

    /**
     * Keeps only events whose extra is non-null and an instance of extraType, subclasses included;
     * for example Number.class passes an Integer extra and drops a null or String extra.
     */
    public W filterExtraType(@NonNull Class<?> extraType) {
        return wrap(filter(t -> {
            Object extra = t.getExtra();
            return extra != null && extraType.isInstance(extra);
        }));
    }

    /**
     * 用于具体的子类实现,通常用法
     *
     * <pre>
     *     {@code
     *     public class MyObservableWrap extends BaseObservableWrap<MyEvent, MyObservableWrap> {
     *
     *          MyObservableWrap(@NonNull ObservableSource<MyEvent> source) {
     *              super(source);
     *          }
     *
     *          @Override
     *          protected MyObservableWrap wrap(@NonNull Observable<MyEvent> source){
     *              return new MyObservableWrap(source);
     *          }
     *      }
     *      }
     *
     * </pre>
     *
     * @param observable base wrap
     * @return wrap
     */
    protected abstract W wrap(@NonNull Observable<T> observable);
}
