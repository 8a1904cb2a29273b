/*
 * Keeps the current room's unclaimed red packets in arrival order, at most one per envelope id.
 * Every method locks the one shared instance, so a full replace, single arrivals, removals and
 * reads from different threads all see a consistent list. Readers get a copy.
 */
package com.teldaren.com.ui.livingroom.helper;

import java.util.ArrayList;
import java.util.List;

import pbredenvelopes.Redenvelopes;

/**
 * 当前房间中未被抢的红包缓存，按到达顺序保存
 */
public class LiveRedPacketManager {

    private static volatile LiveRedPacketManager instance;

    /**
     * Never holds null and never holds two envelopes with the same id.
     */
    private final List<Redenvelopes.Envelope> mRedPackets = new ArrayList<>();

    private LiveRedPacketManager() {
    }

    public static LiveRedPacketManager getInstance() {
        if (instance == null) {
            synchronized (LiveRedPacketManager.class) {
                if (instance == null) {
                    instance = new LiveRedPacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 房间的红包列表，替换之前的缓存
     */
    public synchronized void cacheRedPacket(List<Redenvelopes.Envelope> envelopes) {
        // Clearing first makes this a full replace. Each envelope then goes through the single-add
        // overload, so duplicates in the input collapse: ids 7, 9, 7 are cached as 7, 9. The
        // nested call re-enters the same monitor, which Java allows.
        mRedPackets.clear();
        if (envelopes != null) {
            for (Redenvelopes.Envelope envelope : envelopes) {
                cacheRedPacket(envelope);
            }
        }
    }

    /**
     * 新到的一个红包；同一个红包只保存一次
     */
    public synchronized void cacheRedPacket(Redenvelopes.Envelope envelope) {
        if (envelope == null) {
            return;
        }
        // Linear scan by id; an envelope whose id is already cached is dropped and the first one
        // is kept.
        for (Redenvelopes.Envelope cached : mRedPackets) {
            if (cached.getEnvelopeId() == envelope.getEnvelopeId()) {
                return;
            }
        }
        mRedPackets.add(envelope);
    }

    /**
     * @return 剩余的红包个数
     */
    public synchronized int removeRedPacket(long envelopeId) {
        // Walking from the end lets remove(i) run without skipping the next element, so every
        // match goes. With 7 and 9 cached, removing 7 returns 1.
        for (int i = mRedPackets.size() - 1; i >= 0; i--) {
            if (mRedPackets.get(i).getEnvelopeId() == envelopeId) {
                mRedPackets.remove(i);
            }
        }
        return mRedPackets.size();
    }

    public synchronized List<Redenvelopes.Envelope> getAllRedPacket() {
        // A copy, so callers can iterate while other threads change the cache.
        return new ArrayList<>(mRedPackets);
    }

    public synchronized void clearRedPacket() {
        mRedPackets.clear();
    }
}
