/*
 * Deletes a file or a whole directory tree, depth first.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import java.io.File;

public class ToolFile
{

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(@Nullable File file)
    {
        if (file == null || !file.exists())
        {
            return false;
        }
        if (file.isDirectory())
        {
            File[] children = file.listFiles();
            if (children != null)
            {
                for (File child : children)
                {
                    // Children go first because File.delete fails on a non-empty directory; their
                    // individual results are ignored.
                    deleteFile(child);
                }
            }
        }
        // The return value reports only this top-level delete, so false can mean a child was left
        // behind.
        return file.delete();
    }
}
