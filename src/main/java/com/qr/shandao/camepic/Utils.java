package com.qr.shandao.camepic;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files it can fetch again.
 */
public class Utils {

    /** The folder name under the app's external cache, or its internal cache without external storage. */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, name);
    }
}
