/*
 * Persists the cache index as JSON strings in one SharedPreferences file, so the index can be
 * rebuilt after a restart. Callers write a record when a file lands in the cache dir, delete it
 * when the file leaves, and read them all back with loadRecords. Every method is synchronized on
 * the store, so concurrent saves and deletes from different threads are serialized.
 */
package com.sensetime.sensearsourcemanager.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cache index kept on disk, so it outlives the process: one preferences entry per material
 * file id, {"size":..,"path":..}. It is kept apart from the cache dir, so deleting the dir leaves
 * the records (the cache drops a record whose file is gone when it looks it up).
 */
public class DiskStore {
    private static final String KEY_SIZE = "size";
    private static final String KEY_PATH = "path";

    private final SharedPreferences preferences;

    public DiskStore(Context context, String cacheDir) {
        // The preferences name is derived from the cache dir's hash, so stores for different cache
        // dirs keep separate indexes.
        preferences = context.getSharedPreferences("sensear_cache_" + Integer.toHexString(cacheDir.hashCode()), Context.MODE_PRIVATE);
    }

    public synchronized void saveRecord(String materialFileId, int size, String path) {
        JSONObject record = new JSONObject();
        try {
            record.put(KEY_SIZE, size);
            record.put(KEY_PATH, path);
        } catch (JSONException e) {
            // A record that cannot be built is not saved at all.
            return;
        }
        // Saving the same id again overwrites the earlier record; apply writes to disk
        // asynchronously.
        preferences.edit().putString(materialFileId, record.toString()).apply();
    }

    /**
     * Every readable record; unreadable entries are skipped.
     */
    public synchronized CacheRecord[] loadRecords() {
        List<CacheRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            // Entries not stored as strings are ignored; a record missing size or path throws
            // JSONException below and is skipped.
            if (!(e.getValue() instanceof String)) {
                continue;
            }
            try {
                JSONObject record = new JSONObject((String) e.getValue());
                records.add(new CacheRecord(e.getKey(), record.getInt(KEY_SIZE), record.getString(KEY_PATH)));
            } catch (JSONException ignored) {
            }
        }
        // An empty store gives an empty array, never null.
        return records.toArray(new CacheRecord[0]);
    }

    public synchronized void deleteRecord(String materialFileId) {
        // A null id is ignored here, and hasRecord answers false for it.
        if (materialFileId != null) {
            preferences.edit().remove(materialFileId).apply();
        }
    }

    public synchronized boolean hasRecord(String materialFileId) {
        return materialFileId != null && preferences.contains(materialFileId);
    }
}
