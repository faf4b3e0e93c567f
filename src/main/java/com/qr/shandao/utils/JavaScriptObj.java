/*
 * Receives calls from page JavaScript and forwards each one to the PhotoPath callback. Bridge
 * methods run on a WebView thread, not the main one, so each call is posted with runOnUiThread
 * before the callback touches any views.
 */
package com.qr.shandao.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.qr.shandao.view.interfaces.PhotoPath;

/**
 * The pages' JavaScript bridge ("Xytxw"): each call is handed to the screen on its main thread.
 */
public class JavaScriptObj {

    private final Activity activity;
    private final PhotoPath photoPath;

    public JavaScriptObj(Activity activity, PhotoPath photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    /**
     * The annotation exposes the method to page scripts; without it, script calls to pdf would not
     * reach this method on current Android versions.
     */
    @JavascriptInterface
    public void pdf(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoPath.pdf(data);
            }
        });
    }

    @JavascriptInterface
    public void htmlShare(final String url, final String tel) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoPath.htmlShare(url, tel);
            }
        });
    }
}
