/*
 * Static file utilities with no state. HttpClient uses copy to read reply bodies into memory,
 * getSize walks a tree recursively, and readBytes loads one file fully.
 */
package com.sensetime.sensearsourcemanager.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: stream copy, size of a file or directory tree, whole-file read.
 */
public final class FileSizes {

    private FileSizes() {
    }

    /**
     * Copies until the end of the input; returns the byte count. Neither stream is closed.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            total += count;
        }
        // Flushing here means a buffered output holds every copied byte when this returns.
        out.flush();
        return total;
    }

    /**
     * Size in bytes of a file, or of every file under a directory; 0 when it does not exist.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int count;
            // A single read may return fewer bytes than asked, so this loops until the array is
            // full or the stream ends.
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
