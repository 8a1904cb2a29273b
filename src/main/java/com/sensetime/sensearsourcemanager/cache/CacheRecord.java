/*
 * A plain holder of one loaded index entry. DiskStore.loadRecords builds one per readable
 * preferences entry, keyed by the material file id.
 */
package com.sensetime.sensearsourcemanager.cache;

/**
 * One cached material file as DiskStore keeps it: the size in bytes and the path relative to the
 * cache dir.
 */
public class CacheRecord {
    public String materialFileId;
    public int size;
    public String path;

    public CacheRecord(String materialFileId, int size, String path) {
        this.materialFileId = materialFileId;
        this.size = size;
        this.path = path;
    }
}
