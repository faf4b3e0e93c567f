/*
 * Shows three video pages in three embedded web views, each loaded from a fixed preview address. A
 * header offers back, a reload of all three views, and one share button per video. onCreate binds
 * the views and then configures each web view in turn; each setup builds a fresh video-capable
 * chrome client and installs it at once. Each client's fullscreen callback switches the window
 * between fullscreen landscape and normal portrait. The lifecycle methods forward resume, pause,
 * activity results and teardown to all three views. The AdvancedWebView.Listener callbacks hide or
 * show all three views together while pages load.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.qr.shandao.R;
import com.qr.shandao.custom.MarqueText;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.qr.shandao.view.core.AdvancedWebView;
import com.qr.shandao.view.core.VideoEnabledWebChromeClient;

public class TrailerActivity extends BaseFragmentActivity implements AdvancedWebView.Listener {

    @Bind(R.id.web_trailer1)
    AdvancedWebView webTrailer1;
    @Bind(R.id.header_titles)
    MarqueText headerTitles;
    @Bind(R.id.web_trailer2)
    AdvancedWebView webTrailer2;
    @Bind(R.id.web_trailer3)
    AdvancedWebView webTrailer3;
    @Bind(R.id.videoLayout)
    RelativeLayout videoLayout;
    @Bind(R.id.trailer1)
    RelativeLayout trailer1;
    @Bind(R.id.trailer2)
    RelativeLayout trailer2;
    @Bind(R.id.trailer3)
    RelativeLayout trailer3;
    /**
     * Overwritten by every setWebChromeViewClient call, so it holds only the client of the web
     * view configured last. Each trailerView method reads it on the line right after the call that
     * fills it.
     */
    private VideoEnabledWebChromeClient webTrailerChromeClient;
    /**
     * Also replaced on each setup call: every chrome client gets its own freshly inflated loading
     * view, and this field keeps only the last one.
     */
    private View loadingView;
    private static final String TAG = "TrailerActivity";
    /**
     * Each address is loaded by its web view. It is also reused as the link, title link, comment
     * and site link when the matching share button is pressed.
     */
    private static final String TRAILER_URL1 = "http://my.polyv.net/front/video/preview?vid=aad9ec499beb6fff764c6db19f228f10_a";
    private static final String TRAILER_URL2 = "http://my.polyv.net/front/video/preview?vid=aad9ec499b47482bc70586b8d26cbe9a_a";
    private static final String TRAILER_URL3 = "http://my.polyv.net/front/video/preview?vid=aad9ec499b04023c55df49dba75b96e1_a";


    /**
     * ButterKnife.bind must run after setContentView, so that the required ids exist, and before
     * the trailerView calls, which dereference the bound fields.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        ButterKnife.bind(this);
        headerTitles.setText(getResources().getString(R.string.trailer));


        trailerView1();
        trailerView2();
        trailerView3();

    }

    /**
     * Configures the first web view. This activity receives its AdvancedWebView.Listener
     * callbacks, cookies including third-party ones are enabled, and InsideWebViewClient keeps
     * navigation inside the view.
     */
    private void trailerView1() {


        webTrailer1.setListener(this, this);
        webTrailer1.setGeolocationEnabled(false);
        webTrailer1.setMixedContentAllowed(true);
        webTrailer1.setCookiesEnabled(true);
        webTrailer1.setThirdPartyCookiesEnabled(true);
        webTrailer1.setWebViewClient(new InsideWebViewClient());
        // The chrome client is built for this view and its container. It must be installed before
        // the next setup call replaces the shared field.
        setWebChromeViewClient(trailer1, webTrailer1);
        webTrailer1.setWebChromeClient(webTrailerChromeClient);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webTrailer1.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webTrailer1.addHttpHeader("X-Requested-With", "");

        webTrailer1.loadUrl(TRAILER_URL1);
        // Consumes the back key only when this view has history to return through. Otherwise it
        // returns false and the key passes on to normal handling.
        webTrailer1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webTrailer1.canGoBack()) {
                            webTrailer1.goBack();
                            result = true;
                        }
                    }
                }

                return result;
            }
        });
    }

    /**
     * Same setup as trailerView1, applied to the second web view and container. Changes made to
     * one of the three setups are not shared with the others.
     */
    private void trailerView2() {


        webTrailer2.setListener(this, this);
        webTrailer2.setGeolocationEnabled(false);
        webTrailer2.setMixedContentAllowed(true);
        webTrailer2.setCookiesEnabled(true);
        webTrailer2.setThirdPartyCookiesEnabled(true);
        webTrailer2.setWebViewClient(new InsideWebViewClient());
        setWebChromeViewClient(trailer2, webTrailer2);
        webTrailer2.setWebChromeClient(webTrailerChromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webTrailer2.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webTrailer2.addHttpHeader("X-Requested-With", "");

        webTrailer2.loadUrl(TRAILER_URL2);
        webTrailer2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webTrailer2.canGoBack()) {
                            webTrailer2.goBack();
                            result = true;
                        }
                    }
                }

                return result;
            }
        });
    }

    /**
     * Same setup for the third web view. It runs last, so the shared chrome client and loading
     * view fields end up holding its objects.
     */
    private void trailerView3() {


        webTrailer3.setListener(this, this);
        webTrailer3.setGeolocationEnabled(false);
        webTrailer3.setMixedContentAllowed(true);
        webTrailer3.setCookiesEnabled(true);
        webTrailer3.setThirdPartyCookiesEnabled(true);
        webTrailer3.setWebViewClient(new InsideWebViewClient());
        setWebChromeViewClient(trailer3, webTrailer3);
        webTrailer3.setWebChromeClient(webTrailerChromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webTrailer3.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webTrailer3.addHttpHeader("X-Requested-With", "");

        webTrailer3.loadUrl(TRAILER_URL3);
        webTrailer3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webTrailer3.canGoBack()) {
                            webTrailer3.goBack();
                            result = true;
                        }
                    }
                }

                return result;
            }
        });
    }

    /**
     * Inflates a new loading view with no parent. It passes that view, the given container, the
     * shared videoLayout and the web view to a new VideoEnabledWebChromeClient, then registers the
     * fullscreen callback on it. All three clients receive the same videoLayout.
     */
    private void setWebChromeViewClient(RelativeLayout trailer, AdvancedWebView advancedWebView) {
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        webTrailerChromeClient = new VideoEnabledWebChromeClient(trailer, videoLayout, loadingView, advancedWebView)
        {
            // Loading progress is not shown
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webTrailerChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient
                .ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // The |= steps set the fullscreen and keep-screen-on bits without touching other
                // window flags. The attributes take effect only once they are written back with
                // setAttributes. Orientation is forced to landscape while fullscreen.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // &= ~ clears only those two bits, so other window flags survive. Leaving
                    // fullscreen forces portrait, not whatever orientation was in use before.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * One handler serves all five ids bound by the view binder. The switch picks the action from
     * the clicked view's id, and an id outside the cases does nothing.
     */
    @OnClick({R.id.header_backs, R.id.heade_rls, R.id.trailer_share1, R.id.trailer_share2, R.id.trailer_share3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backs:
                finish();
                break;
            // Reload refreshes all three web views, not only the one the user is looking at.
            case R.id.heade_rls:
                webTrailer1.reload();
                webTrailer2.reload();
                webTrailer3.reload();
                break;
            // Each share button passes its video's address plus a fixed pair of strings. The
            // second argument becomes the share title; the third becomes the text and the site
            // name.
            case R.id.trailer_share1:
                sharePDFUrl(TRAILER_URL1, "\u201c\u661f\u6cb3\u201d\u7b2c\u4e09\u65b9\u5b58\u8bc1\u5e73\u53f0", "\u201c\u661f\u6cb3\u201d\u7b2c\u4e09\u65b9\u5b58\u8bc1\u5e73\u53f0\u5ba3\u4f20\u7247");

                break;
            case R.id.trailer_share2:
                sharePDFUrl(TRAILER_URL2, "\u201c\u661f\u6cb3\u201d\u5b58\u8bc1~\u4ea7\u54c1\u53cd\u5047\u5192", "\u201c\u661f\u6cb3\u201d\u5b58\u8bc1~\u4ea7\u54c1\u53cd\u5047\u5192\u7248\u5ba3\u4f20\u7247");
                break;
            case R.id.trailer_share3:
                sharePDFUrl(TRAILER_URL3, "\u201c\u661f\u6cb3\u201d\u5b58\u8bc1~\u7ee9\u6548\u8003\u6838", "\u201c\u661f\u6cb3\u201d\u5b58\u8bc1~\u7ee9\u6548\u8003\u6838\u5ba3\u4f20\u7247");
                break;
        }
    }

    /**
     * Resumes each web view before the activity's own onResume. resumeTimers is global to all web
     * views in the process, so the three calls have the same effect as one.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        webTrailer1.onResume();
        webTrailer1.resumeTimers();
        webTrailer2.onResume();
        webTrailer2.resumeTimers();
        webTrailer3.onResume();
        webTrailer3.resumeTimers();
        super.onResume();
    }

    /**
     * Pauses the views before super.onPause. pauseTimers stops JavaScript timers and layout for
     * every web view in the process, not only this activity's.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        webTrailer1.onPause();
        webTrailer1.pauseTimers();
        webTrailer2.onPause();
        webTrailer2.pauseTimers();
        webTrailer3.onPause();
        webTrailer3.pauseTimers();
        super.onPause();
    }

    /**
     * Each view goes through the same teardown. It loads an empty page so the current content
     * stops, drops its history, detaches from its parent, is destroyed, and then its field is
     * nulled. The null checks skip a view that was already released.
     */
    @Override
    protected void onDestroy() {
        if (webTrailer1 != null) {
            webTrailer1.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webTrailer1.clearHistory();

            ((ViewGroup) webTrailer1.getParent()).removeView(webTrailer1);
            webTrailer1.destroy();
            webTrailer1 = null;
        }
        if (webTrailer2 != null) {
            webTrailer2.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webTrailer2.clearHistory();

            ((ViewGroup) webTrailer2.getParent()).removeView(webTrailer2);
            webTrailer2.destroy();
            webTrailer2 = null;
        }
        if (webTrailer3 != null) {
            webTrailer3.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webTrailer3.clearHistory();

            ((ViewGroup) webTrailer3.getParent()).removeView(webTrailer3);
            webTrailer3.destroy();
            webTrailer3 = null;
        }
        // Unbinding clears the bound fields, so it runs after the web views are released
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Forwards every result to all three web views after the activity has seen it. Each view
     * receives the same request code, whichever one started the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webTrailer1.onActivityResult(requestCode, resultCode, intent);
        webTrailer2.onActivityResult(requestCode, resultCode, intent);
        webTrailer3.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // && stops at the first false, so later views are not asked once an earlier one returns
        // false. The activity closes only when all three return true.
        if (webTrailer1.onBackPressed() && webTrailer2.onBackPressed() && webTrailer3.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Each web view gets its own instance. It keeps links inside the view, logs finished loads and
     * cancels pages that have certificate errors.
     */
    private class InsideWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e(TAG, "Finished loading" + url);

        }

        /**
         * Loading the url in the same view and returning true keeps every followed link inside
         * this web view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * cancel() aborts the load on any certificate error, with no retry and no prompt.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Runs for a page start in any of the three views, since each registers this activity. It
     * hides all three at once, including views whose page did not start.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (webTrailer1 != null) {
            webTrailer1.setVisibility(View.INVISIBLE);
        }
        if (webTrailer2 != null) {
            webTrailer2.setVisibility(View.INVISIBLE);
        }
        if (webTrailer3 != null) {
            webTrailer3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Mirrors onPageStarted: any finished page makes all three views visible. The null checks
     * cover callbacks that arrive after onDestroy has nulled the fields.
     */
    @Override
    public void onPageFinished(String url) {
        if (webTrailer1 != null) {
            webTrailer1.setVisibility(View.VISIBLE);
        }
        if (webTrailer2 != null) {
            webTrailer2.setVisibility(View.VISIBLE);
        }
        if (webTrailer3 != null) {
            webTrailer3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are only logged. Nothing is shown to the user and no reload is attempted here.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onPageError(errorCode = " + errorCode + ",  description = " + description + ",  failingUrl = " + failingUrl + ")");
    }

    /**
     * Only logs the requested url; this method takes no further action.
     */
    @Override
    public void onExternalPageRequest(String url) {
        Log.e(TAG, "onExternalPageRequest(url = " + url + ")");


    }

    /**
     * Initializes ShareSDK on every call, then builds an OnekeyShare. The same url fills the title
     * link, link, comment and site link; the given text serves as both body and site name. One
     * fixed image url is used for every video, and the share menu is then shown.
     */
    private void sharePDFUrl(String url, String title, String text) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl("http://static.example/images/appimg/share_img1.png");
        oks.setUrl(url);
        oks.setComment(url);
        oks.setSite(text);
        oks.setSiteUrl(url);
        oks.show(this);
    }
}
