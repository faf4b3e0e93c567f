package com.qr.shandao.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qr.shandao.app.App;

/**
 * Short toasts from any thread: the toast is posted to the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
