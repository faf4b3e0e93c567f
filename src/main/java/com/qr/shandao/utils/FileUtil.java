/*
 * Converts dp and sp to pixels with the display's density, and reads string arrays through the
 * application context.
 */
package com.qr.shandao.utils;

import android.content.Context;

import com.qr.shandao.app.App;

/**
 * Unit conversions and app resources.
 */
public class FileUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String[] getStringArray(int id) {
        return App.getAppContext().getResources().getStringArray(id);
    }
}
