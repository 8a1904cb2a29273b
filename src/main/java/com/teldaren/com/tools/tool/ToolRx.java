/*
 * Builds RxJava transformers for compose() that subscribe upstream on the io scheduler and deliver
 * results on the Android main thread. While the activity or fragment is still usable, the stream
 * is also ended at its DESTROY event through RxLifecycle's bindUntilEvent. The usability check
 * runs when compose applies the transformer, not at subscription, so a stream composed on a
 * finishing screen gets scheduling only and no lifecycle binding.
 */
package com.teldaren.com.tools.tool;

import android.support.v4.app.Fragment;

import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.FragmentRx;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ToolRx
{

    public static <T> ObservableTransformer<T, T> processDefault(final ActivityRx activityRx)
    {
        return observable -> {
            Observable<T> scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            if (!ToolActivity.isActivityFinishing(activityRx))
            {
                scheduled = scheduled.compose(activityRx.bindUntilEvent(ActivityEvent.DESTROY));
            }

            return scheduled;
        };
    }

    public static <T> ObservableTransformer<T, T> processDefault(final FragmentRx fragmentRx)
    {
        return observable -> {
            Observable<T> scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            if (!isFragmentDeprecated(fragmentRx))
            {
                scheduled = scheduled.compose(fragmentRx.bindUntilEvent(FragmentEvent.DESTROY));
            }

            return scheduled;
        };
    }

    public static <T extends Fragment> boolean isFragmentDeprecated(T fragmentRx)
    {
        // The short-circuit order guards each call: isAdded runs only on a non-null fragment, and
        // isFinishing only on a non-null activity. A null, detached or finishing fragment counts
        // as deprecated.
        return fragmentRx == null || !fragmentRx.isAdded() || fragmentRx.getActivity() == null || fragmentRx.getActivity().isFinishing();
    }

    public static <T> SingleTransformer<T, T> processSingleDefault(final ActivityRx activityRx)
    {
        return single -> {
            Single<T> scheduled = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            if (!ToolActivity.isActivityFinishing(activityRx))
            {
                scheduled = scheduled.compose(activityRx.bindUntilEvent(ActivityEvent.DESTROY));
            }

            return scheduled;
        };
    }
}
