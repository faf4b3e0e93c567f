package com.qr.shandao.utils;

import android.util.Log;

/**
 * Error-level logging that takes null messages.
 */
public class Logs {

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
