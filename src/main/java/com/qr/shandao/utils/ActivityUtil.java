package com.qr.shandao.utils;

import com.qr.shandao.app.App;
import com.qr.shandao.bitmap.AppSDCardManager;

import java.io.File;

/**
 * The image cache folder, for callers without a context.
 */
public class ActivityUtil {

    public static File initFilepath() {
        return AppSDCardManager.getInstance(App.getAppContext()).getImageCacheFile();
    }
}
