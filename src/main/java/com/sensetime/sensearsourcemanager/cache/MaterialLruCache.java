/*
 * Keeps the cache index in memory on top of android.util.LruCache, mapping a material file id to
 * the file's size and relative path. A put that pushes the total over the max size evicts the
 * least recently used entries through entryRemoved. entryRemoved deletes the file and calls the
 * listener. clear raises a flag around evictAll, because LruCache reports those removals as
 * evictions too; without the flag, clear would delete every cached file.
 */
package com.sensetime.sensearsourcemanager.cache;

import android.util.LruCache;

import java.io.File;

/**
 * In-memory index of the cached material files, least recently used first out, weighed by file
 * size against the max size in bytes. An entry pushed out to make room has its file deleted and
 * is reported to the eviction listener; remove and clear only drop entries.
 */
public class MaterialLruCache extends LruCache<String, MaterialLruCache.Entry> {

    public interface AddListener {
        void onAdded(String key, String path, int size);
    }

    public interface EvictionListener extends com.sensetime.sensearsourcemanager.util.EvictionListener {
    }

    public static class Entry {
        private final int size;
        private final String path;

        /**
         * @param path relative to the cache dir
         */
        public Entry(int size, String path) {
            this.size = size;
            this.path = path;
        }

        public int getSize() {
            return size;
        }

        public String getPath() {
            return path;
        }
    }

    private final String cacheDir;
    private EvictionListener evictionListener;
    /**
     * True only while clear runs, on the thread holding this cache's lock.
     */
    private boolean clearing;

    public MaterialLruCache(int maxSize, String cacheDir) {
        super(maxSize);
        this.cacheDir = cacheDir;
    }

    public synchronized void setEvictionListener(EvictionListener listener) {
        this.evictionListener = listener;
    }

    public synchronized void clear() {
        clearing = true;
        try {
            evictAll();
        } finally {
            clearing = false;
        }
    }

    @Override
    protected int sizeOf(String key, Entry value) {
        // LruCache throws on a negative size, so a bad record counts as 0 bytes instead; for
        // example, a size of -1 weighs 0.
        return Math.max(value.getSize(), 0);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Entry oldValue, Entry newValue) {
        // A put that replaces a key, or a remove, arrives with evicted false, so the file stays on
        // disk.
        if (!evicted || clearing) {
            return;
        }
        new File(cacheDir, oldValue.getPath()).delete();
        EvictionListener listener;
        // LruCache calls entryRemoved without holding its own lock, so the listener is read under
        // this lock, the same one setEvictionListener writes under.
        synchronized (this) {
            listener = evictionListener;
        }
        if (listener != null) {
            listener.onEvicted(key);
        }
    }
}
