package com.qr.shandao.utils;

import android.os.SystemClock;

/**
 * Lets one click through per second, so a double tap opens a screen once.
 */
public class FastUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -MIN_INTERVAL;

    /** True when the click is let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
