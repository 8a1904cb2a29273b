/*
 * Measures elapsed time between start and stop with System.nanoTime and reports it in microseconds
 * or milliseconds.
 */
package com.teldaren.com.network.retrofit;

import java.util.concurrent.TimeUnit;

public class TimeWatch {
    private long startTime, endTime, elapsedTime;

    private void reset()  {
        startTime  = 0;
        endTime    = 0;
        elapsedTime = 0;
    }

    public void start() {
        reset();
        startTime = System.nanoTime();
    }

    /**
     * Calling stop without a prior start clears all fields, so both getters then return 0.0.
     */
    public void stop()  {
        if (startTime != 0){
            endTime    = System.nanoTime();
            elapsedTime = endTime - startTime;
        }
        else {
            reset();
        }
    }

    public double getTotalTime(int type) {
        return type == 1 ? getTotalTimeMillis() : getTotalTimeMicros();
    }


    public double getTotalTimeMicros( ) {
        if (elapsedTime != 0){
            return (double)(endTime - startTime) / 1000;
        }
        else {
            return 0.0;
        }
    }

    public double getTotalTimeMillis( ) {
        if (elapsedTime != 0){
            // Truncates to whole microseconds first: 1,234,567 ns becomes 1234 µs, then 1.234 ms,
            // while getTotalTimeMicros returns 1234.567.
            return (double)TimeUnit.NANOSECONDS.toMicros(endTime - startTime) / 1000;
        }
        else {
            return 0.0;
        }
    }
}
