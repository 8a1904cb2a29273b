/*
 * Process-wide bus for general app events: senders call onNext on the single instance, and
 * listeners call register, then narrow the stream by event type, extra type or lifecycle before
 * subscribing. The holder class creates that instance once, on the first getInstance call.
 */
package com.teldaren.com.event.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldaren.com.event.BaseEvent;
import com.teldaren.com.event.BaseEventManager;
import com.teldaren.com.event.BaseObservableWrap;
import com.teldaren.com.event.consts.CommonConst;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 通用事件
 */
public class CommonEventManager extends BaseEventManager<CommonEventManager.CommonEvent, CommonEventManager.ObservableWrap> {
    public static CommonEventManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public ObservableWrap register() {
        // ofType narrows the subject's stream to CommonEvent and casts it for the wrap.
        return new ObservableWrap(mSubject.ofType(CommonEvent.class));
    }

    /**
     * 具体事件类型定义
     */
    public static class CommonEvent<E> extends BaseEvent<E> {
        /**
         * Left at 0 by the no-argument constructor, which equals HOME_START_CHANGED, so such
         * events pass a filter for that type.
         */
        int eventType;

        /**
         * Unlike the single-argument form, eventType carries no IntDef here, so lint does not
         * check the value.
         */
        public CommonEvent(int eventType, @Nullable E extra) {
            super(extra);
            this.eventType = eventType;
        }

        public CommonEvent(@CommonConst.CommonEvent int eventType) {
            super(null);
            this.eventType = eventType;
        }

        public CommonEvent() {
            super(null);
        }

        public int getEventType() {
            return eventType;
        }
    }

    public static class ObservableWrap extends BaseObservableWrap<CommonEvent, ObservableWrap> {

        ObservableWrap(@NonNull ObservableSource<CommonEvent> source) {
            super(source);
        }

        @Override
        protected ObservableWrap wrap(@NonNull Observable<CommonEvent> observable) {
            return new ObservableWrap(observable);
        }

        /**
         * Passes an event when its type equals any given value; with no values every event is
         * dropped. For example, filterEventType(HOME_START_CHANGED) passes events of type 0.
         */
        public ObservableWrap filterEventType(@CommonConst.CommonEvent int... eventTypes) {
            return wrap(this.filter(e -> {
                for (int t : eventTypes) {
                    if (e.eventType == t) {
                        return true;
                    }
                }
                return false;
            }));
        }
    }

    /**
     * Class loading of the holder gives lazy, once-only creation without locking.
     */
    private static class InstanceHolder {
        private static CommonEventManager instance = new CommonEventManager();
    }
}
