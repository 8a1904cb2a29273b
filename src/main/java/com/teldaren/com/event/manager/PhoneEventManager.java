/*
 * Process-wide bus for device and app-state events (network available or lost, app moved to
 * background or foreground), built the same way as the common event bus. Senders such as the
 * lifecycle handler call onNext on the single instance; listeners call register, then chain
 * filterEventType, extra-type and lifecycle helpers before subscribing. The holder class creates
 * that instance once, on the first getInstance call.
 */
package com.teldaren.com.event.manager;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldaren.com.event.BaseEvent;
import com.teldaren.com.event.BaseEventManager;
import com.teldaren.com.event.BaseObservableWrap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用事件
 */
public class PhoneEventManager extends BaseEventManager<PhoneEventManager.PhoneEvent, PhoneEventManager.ObservableWrap> {
    public static PhoneEventManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public ObservableWrap register() {
        // ofType narrows the subject's stream to PhoneEvent and casts it for the wrap.
        return new ObservableWrap(mSubject.ofType(PhoneEvent.class));
    }

    /**
     * 具体事件类型定义
     */
    public static class PhoneEvent<E> extends BaseEvent<E> {
        /**
         * One of the EventType values; filterEventType compares against this field directly.
         */
        int eventType;

        /**
         * Lint does not check eventType here; the lifecycle handler uses this form with a null
         * extra.
         */
        public PhoneEvent(int eventType, @Nullable E extra) {
            super(extra);
            this.eventType = eventType;
        }

        public PhoneEvent(@PhoneEvent.EventType int eventType) {
            super(null);
            this.eventType = eventType;
        }

        public int getEventType() {
            return eventType;
        }

        /**
         * Values run from 1 to 4; no constant is 0, unlike the common bus.
         */
        @IntDef(value = {
                EventType.NETWORK_AVAILABLE,
                EventType.NETWORK_LOST,
                EventType.APP_BACKGROUND,
                EventType.APP_FORTUNE,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface EventType {
            int NETWORK_AVAILABLE = 1;
            int NETWORK_LOST = 2;
            int APP_BACKGROUND=3;
            int APP_FORTUNE=4;
        }
    }

    public static class ObservableWrap extends BaseObservableWrap<PhoneEvent, ObservableWrap> {

        ObservableWrap(@NonNull ObservableSource<PhoneEvent> source) {
            super(source);
        }

        @Override
        protected ObservableWrap wrap(@NonNull Observable<PhoneEvent> observable) {
            return new ObservableWrap(observable);
        }

        /**
         * Passes an event when its type equals any given value; for example, APP_BACKGROUND and
         * APP_FORTUNE pass types 3 and 4 and drop network events, and no values drop everything.
         */
        public ObservableWrap filterEventType(@PhoneEvent.EventType int... eventTypes) {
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
        private static PhoneEventManager instance = new PhoneEventManager();
    }
}
