package com.qr.shandao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.qr.shandao.utils.HttpUtils;

/**
 * The web view of the in-app pages.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the page, from the server that HttpUtils points requests at. */
    public void load(String url) {
        loadUrl(HttpUtils.toServer(url));
    }
}
