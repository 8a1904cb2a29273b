/*
 * Checks BusinessCountDown.countdown against a virtual clock. The helper puts a TestScheduler in
 * place of RxJava's computation scheduler, subscribes, and drains the main looper. It then jumps
 * the clock past the end and drains the looper again, so every value handed to the main thread is
 * caught before the assertions run. RxJavaPlugins is reset after each test so the swapped
 * scheduler never reaches another test.
 */
package com.teldaren.com.ui.common.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessCountDownTest {

    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private TestObserver<Long> countdown(long seconds) {
        // The handler is installed before countdown(seconds) is called, so the stream it builds
        // runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TestObserver<Long> observer = BusinessCountDown.countdown(seconds).test();
        shadowOf(Looper.getMainLooper()).idle();
        // The clock jumps five seconds past the duration so the last tick and the completion both
        // fall inside it: 3 advances 8 seconds, and -4 advances 1 second.
        clock.advanceTimeBy(seconds + 5, TimeUnit.SECONDS);
        // This second drain delivers the values that were queued on the main looper while the
        // clock moved, so the observer holds all of them.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    @Test
    public void countsDownEachSecondToZeroOnTheMainThread() {
        countdown(3).assertValues(3L, 2L, 1L, 0L).assertComplete();
    }

    @Test
    public void negativeDurationGivesASingleZero() {
        countdown(-4).assertValues(0L).assertComplete();
    }

    @Test
    public void pinnedAppNameIdResolvesFromTheBuiltResources() {
        assertEquals(RuntimeEnvironment.getApplication().getString(com.teldaren.com.R.string.app_name),
                RuntimeEnvironment.getApplication().getString(com.teldaren.com.base.R.string.app_name));
    }
}
