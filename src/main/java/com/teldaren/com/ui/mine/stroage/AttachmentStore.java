/*
 * Deletes local files and whole directory trees, walking depth first so a directory is emptied
 * before its own delete.
 */
package com.teldaren.com.ui.mine.stroage;

import android.text.TextUtils;

import java.io.File;

/**
 * 本地附件（下载的特效文件等）的存储操作
 */
public class AttachmentStore {

    /**
     * 删除文件；目录则连同其内容一起删除
     *
     * @return 删除后文件是否已不存在
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path or a missing file counts as already deleted.
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the directory cannot be read; then only the directory's
            // own delete is tried.
            if (children != null) {
                for (File child : children) {
                    // Results of child deletes are ignored; a child left behind makes the final
                    // delete fail and return false.
                    delete(child.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }
}
