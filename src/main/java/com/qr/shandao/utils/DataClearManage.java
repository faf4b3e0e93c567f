/*
 * Each method empties one storage area through CacheDataManager.deleteDir, and the caller picks
 * which areas go.
 */
package com.qr.shandao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Deletes the app's own data: files, databases and caches, each folder with all it holds.
 */
public class DataClearManage {

    public static void cleanFiles(Context context) {
        CacheDataManager.deleteDir(context.getFilesDir());
    }

    public static void cleanDatabases(Context context) {
        // The databases folder lies directly under the app's data directory.
        CacheDataManager.deleteDir(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CacheDataManager.deleteDir(context.getExternalCacheDir());
        }
    }

    public static void cleanInternalCache(Context context) {
        CacheDataManager.deleteDir(context.getCacheDir());
    }
}
