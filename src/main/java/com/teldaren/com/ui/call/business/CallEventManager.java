/*
 * Provides a shared event stream for call events, built on BaseEventManager. register hands each
 * subscriber a wrapper around the subject stream, narrowed to CallEvent items. The wrapper adds
 * two filters: one by event type, and one by the call id held in a Room.Agora extra. Each filter
 * returns a new wrapper, so filters can be chained.
 */
package com.teldaren.com.ui.call.business;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldaren.com.event.BaseEvent;
import com.teldaren.com.event.BaseEventManager;
import com.teldaren.com.event.BaseObservableWrap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import pbroom.Room;

public class CallEventManager extends BaseEventManager<CallEventManager.CallEvent, CallEventManager.ObservableWrap> {

    /**
     * The holder class is loaded on first access, and that creates the single instance.
     */
    public static CallEventManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public ObservableWrap register() {
        // ofType passes only items that are CallEvent instances, so other kinds of event on the
        // same subject never reach this subscriber.
        return new ObservableWrap(mSubject.ofType(CallEvent.class));
    }

    @SuppressWarnings("unchecked")
    public static class CallEvent<E> extends BaseEvent<E> {
        /**
         * Stays 0 when the no-argument constructor is used.
         */
        int eventType;

        public CallEvent(int eventType, @Nullable E extra) {
            super(extra);
            this.eventType = eventType;
        }

        public CallEvent(int eventType) {
            super(null);
            this.eventType = eventType;
        }

        /**
         * Leaves eventType at 0 and the extra null.
         */
        public CallEvent() {
            super(null);
        }

        public int getEventType() {
            return eventType;
        }
    }

    public static class ObservableWrap extends BaseObservableWrap<CallEvent, ObservableWrap> {

        ObservableWrap(@NonNull ObservableSource<CallEvent> source) {
            super(source);
        }

        @Override
        protected ObservableWrap wrap(@NonNull Observable<CallEvent> observable) {
            return new ObservableWrap(observable);
        }

        /**
         * Keeps an event when its type equals any of the given values. For example, with 1 and 3,
         * an event of type 3 passes and one of type 2 is dropped. With no arguments the loop never
         * runs, so every event is dropped.
         */
        public ObservableWrap filterEventType(final int... eventTypes) {
            return wrap(filter(event -> {
                for (int eventType : eventTypes) {
                    if (event.eventType == eventType) {
                        return true;
                    }
                }
                return false;
            }));
        }

        /**
         * 根据通话id过滤
         *
         * @param callId
         * @return
         */
        public ObservableWrap filterCallId(final long callId) {
            // The narrowing by Room.Agora.class comes before the cast to Room.Agora in the next
            // filter.
            ObservableWrap w1 = filterExtraType(Room.Agora.class);
            return w1.wrap(w1.filter(event -> {
                Room.Agora agora = (Room.Agora) event.getExtra();
                // An event passes only when its call id exactly equals the requested one.
                return agora.getCallId() == callId;
            }));
        }
    }

    private static class InstanceHolder {
        private static CallEventManager instance = new CallEventManager();
    }

}
