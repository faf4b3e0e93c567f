/*
 * Wraps WebView so that a Listener hears when a page starts, finishes or fails, and when a link
 * leads to another host. Every loadUrl(String) call carries the headers gathered by addHttpHeader.
 * setWebViewClient installs an inner client that calls the listener first and then forwards each
 * event to the given client. Listener events therefore arrive only after setWebViewClient has been
 * called. The listener field is read on each event, so setListener may come before or after
 * setWebViewClient.
 */
package com.qr.shandao.view.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that reports its pages to a Listener, sends extra HTTP headers with every page it
 * loads, and takes the back key itself while it has history.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {

        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        /** A link to another host than the page's. */
        void onExternalPageRequest(String url);
    }

    /**
     * Kept for the life of the view and sent with every loadUrl; adding a header name again
     * replaces its earlier value.
     */
    private final Map<String, String> httpHeaders = new HashMap<>();
    private Listener listener;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // true maps to always allowing insecure content on secure pages, and false to never
        // allowing it.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // Only pages opened through this loadUrl carry the stored headers.
        super.loadUrl(url, httpHeaders);
    }

    /** The players open no file chooser, so no activity result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** Goes back a page when there is one; true when the activity may handle back itself. */
    public boolean onBackPressed() {
        // On the first page canGoBack is false, so true is returned and the back press is left to
        // the activity.
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Hands the page events to the listener, then to client. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Each event reaches the listener before the wrapped client. client must not be null,
        // because every override calls it.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = getUrl() == null ? null : Uri.parse(getUrl()).getHost();
                if (listener != null && host != null && !host.equals(Uri.parse(url).getHost())) {
                    listener.onExternalPageRequest(url);
                }
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // SSL errors go to the wrapped client alone, because the listener has no callback
                // for them.
                client.onReceivedSslError(view, handler, error);
            }
        });
    }
}
