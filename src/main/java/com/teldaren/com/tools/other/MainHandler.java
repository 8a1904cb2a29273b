/*
 * Lazily creates one Handler on the main looper so background code can post work to the UI thread.
 */
package com.teldaren.com.tools.other;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 单例
 */
public class MainHandler extends Handler
{

    private static volatile MainHandler sInstance;

    private MainHandler()
    {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance()
    {
        if (sInstance == null)
        {
            // The second null check under the lock stops two racing callers from each building an
            // instance; volatile makes the finished object visible to other threads.
            synchronized (MainHandler.class)
            {
                if (sInstance == null)
                {
                    sInstance = new MainHandler();
                }
            }
        }
        return sInstance;
    }
}
