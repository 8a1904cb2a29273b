/*
 * Tracks the app's open activities in one process-wide list, kept in the order they were added, so
 * the last element is the newest and the first is the oldest still open. Callers register with
 * addActivity and leave with removeActivity. The lookups read from the end or the front of that
 * list, and finishAllActivity finishes every tracked activity and empties the list. Every access
 * to the list goes through synchronized methods of the single instance.
 */
package com.teldaren.com.common.base;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order; every {@link ActivityBaseBusiness} registers itself
 * in onCreate and leaves in onDestroy.
 */
public class MyActivityManager {

    /**
     * Volatile so that the double-checked lazy creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile MyActivityManager sInstance;

    private final List<FragmentActivity> mActivities = new ArrayList<>();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (MyActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new MyActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(FragmentActivity activity) {
        // Null and an activity already in the list are ignored, so adding the same activity twice
        // keeps one entry at its first position.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(FragmentActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * @return the activity started last (the one on top), null when none is open
     */
    @Nullable
    public synchronized <T extends FragmentActivity> T currentActivity() {
        // The cast is unchecked: a caller that asks for a type the top activity is not gets a
        // ClassCastException where the result is assigned.
        return mActivities.isEmpty() ? null : (T) mActivities.get(mActivities.size() - 1);
    }

    /**
     * @return the root activity of the app (the first one still open), null when none is open
     */
    @Nullable
    public synchronized <T extends FragmentActivity> T getMainActivity() {
        return mActivities.isEmpty() ? null : (T) mActivities.get(0);
    }

    /**
     * @return the newest open activity of the given class, null when there is none
     */
    @Nullable
    public synchronized <T extends FragmentActivity> T getTargetActivity(Class<T> cls) {
        // Walks from the end so the most recently added match wins; isInstance also matches
        // subclasses of cls.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            FragmentActivity activity = mActivities.get(i);
            if (cls.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    public synchronized void finishAllActivity() {
        // Iterates over a copy, so changes made to mActivities while activities finish do not
        // disturb the loop.
        for (FragmentActivity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once rather than waiting for each removal, so the lookups return
        // null after this call even before the activities are destroyed.
        mActivities.clear();
    }
}
