/*
 * Lazily creates one Handler bound to a dedicated background HandlerThread, so every posted task
 * runs one after another on that single thread.
 */
package com.teldaren.com.tools.other;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台单线程 Handler 单例, 用于文件删除、socket 发送等顺序执行的后台任务
 */
public class BaseHandlerThread extends Handler
{

    private static volatile BaseHandlerThread sInstance;

    private BaseHandlerThread(HandlerThread thread)
    {
        super(thread.getLooper());
    }

    public static BaseHandlerThread getInstance()
    {
        if (sInstance == null)
        {
            // Double-checked locking with the volatile field ensures only one thread and one
            // handler are ever created.
            synchronized (BaseHandlerThread.class)
            {
                if (sInstance == null)
                {
                    // The thread must be started before the constructor reads its looper,
                    // otherwise getLooper has no looper to hand back.
                    HandlerThread thread = new HandlerThread("BaseHandlerThread");
                    thread.start();
                    sInstance = new BaseHandlerThread(thread);
                }
            }
        }
        return sInstance;
    }
}
