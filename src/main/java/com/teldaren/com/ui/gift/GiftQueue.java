/*
 * Wraps an unbounded LinkedBlockingQueue of DataBean subtypes. putGift never waits for space,
 * getGift blocks until an item arrives, release empties the queue, and getGiftQueue returns the
 * live queue itself.
 */
package com.teldaren.com.ui.gift;

import com.teldaren.com.base.api.gift.entity.DataBean;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftQueue<T extends DataBean> {

    private BlockingQueue<T> queue = new LinkedBlockingQueue<>();

    public void putGift(T o) throws InterruptedException {
        queue.put(o);
    }

    public T getGift() throws InterruptedException {
        return queue.take();
    }

    public boolean isQueueEmpty() {
        return queue.size() == 0;
    }

    public void release() {
        queue.clear();
    }

    public BlockingQueue<T> getGiftQueue() {
        return queue;
    }
}
