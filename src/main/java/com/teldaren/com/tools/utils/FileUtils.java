/*
 * Prepares filter models: getFilterFiles lists the .model assets under a folder and copies each
 * into an app files subfolder from getModelPath. It then builds FilterItem entries holding a name,
 * an optional .png icon and the copied file's absolute path. copyAsset does the byte copy and
 * removes a partial file on failure.
 */
package com.teldaren.com.tools.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teldaren.com.ui.effects.view.FilterItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class FileUtils {

    /**
     * 应用外部文件目录(不可用时为内部目录)下的子目录路径, 不存在则创建
     */
    public static String getModelPath(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            // The internal files directory is used when external storage is unavailable.
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            // Null when the folder cannot be created; getFilterFiles then returns only its first
            // entry.
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * 滤镜列表: assets/&lt;index&gt; 下的 .model 文件复制到 getModelPath(index) 后按文件名排序返回,
     * 图标为同名 .png (没有时为 null)
     */
    public static ArrayList<FilterItem> getFilterFiles(Context context, String index) {
        ArrayList<FilterItem> filters = new ArrayList<>();
        // position 0 is "no filter" for the beauty dialog
        filters.add(new FilterItem("original", null, null));
        AssetManager assets = context.getAssets();
        String dir = getModelPath(context, index);
        String[] names;
        try {
            names = assets.list(index);
        } catch (IOException e) {
            // On a listing failure the list still holds its first entry.
            return filters;
        }
        if (names == null || dir == null) {
            return filters;
        }
        // Sorting the asset names fixes the order in which the filters appear.
        Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".model")) {
                continue;
            }
            File model = new File(dir, name);
            // A model already on disk is reused as it is, so an asset with the same name is not
            // copied again; a failed copy skips that filter.
            if (!model.exists() && !copyAsset(assets, index + "/" + name, model)) {
                continue;
            }
            // E.g. "warm.model" becomes "warm", and its icon is looked up as "<index>/warm.png".
            String shortName = name.substring(0, name.length() - ".model".length());
            Bitmap icon = null;
            try (InputStream in = assets.open(index + "/" + shortName + ".png")) {
                // A missing icon leaves icon null, and the filter is still added.
                icon = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            filters.add(new FilterItem(shortName, icon, model.getAbsolutePath()));
        }
        return filters;
    }

    private static boolean copyAsset(AssetManager assets, String assetPath, File target) {
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            // The partial file is removed so a later call does not mistake it for a finished copy
            // and reuse it.
            target.delete();
            return false;
        }
    }
}
