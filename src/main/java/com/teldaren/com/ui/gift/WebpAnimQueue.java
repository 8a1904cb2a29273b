/*
 * Generic FIFO wrapper over an unbounded LinkedBlockingQueue holding WebpAnimLoader's pending
 * animations. get blocks while the queue is empty, so the loader checks isQueueEmpty first, and
 * release clears all items.
 */
package com.teldaren.com.ui.gift;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebpAnimQueue<T> {

    private BlockingQueue<T> queue;

    public WebpAnimQueue() {
        this.queue = new LinkedBlockingQueue<>();
    }

    public void put(T o) throws InterruptedException {
        queue.put(o);
    }

    public T get() throws InterruptedException {
        return queue.take();
    }

    public boolean isQueueEmpty() {
        return queue.size() == 0;
    }

    public void release() {
        queue.clear();
    }

    public BlockingQueue<T> getRiderQueue() {
        return queue;
    }
}
