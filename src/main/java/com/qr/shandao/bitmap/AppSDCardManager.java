/*
 * Keeps one shared instance that hands out the image cache folder, an "image" folder under the
 * external or internal cache.
 */
package com.qr.shandao.bitmap;

import android.content.Context;

import com.qr.shandao.camepic.Utils;

import java.io.File;

/**
 * The app's folders on storage.
 */
public class AppSDCardManager {

    private static AppSDCardManager instance;
    private final Context context;

    private AppSDCardManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used.
     */
    public static synchronized AppSDCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSDCardManager(context);
        }
        return instance;
    }

    /** The folder of Glide's disk cache. */
    public File getImageCacheFile() {
        return Utils.getDiskCacheDir(context, "image");
    }
}
