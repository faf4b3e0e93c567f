/*
 * Shows a server page in a CustomWebView, with header buttons chosen by title, a script bridge,
 * and handoffs to other screens or the browser. onCreate reads the url and title extras that
 * startActivity puts in the intent, configures the web view, tags app pages with source, version
 * and user id before loading, and installs a client whose shouldOverrideUrlLoading decides per
 * link whether to load in place, open the browser, or start htmlWebViewActivity. The activity
 * implements PhotoPath and is handed to the JavaScriptObj registered as the bridge; of those
 * methods only pdf and htmlShare do work here. Lifecycle methods unmute the music stream and take
 * audio focus while shown, mute and release it on stop, and onDestroy clears cookies and tears
 * down the web view.
 */
package com.qr.shandao.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.custom.CustomWebView;
import com.qr.shandao.custom.MarqueText;
import com.qr.shandao.utils.DownPdfFileUtil;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.JavaScriptObj;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.qr.shandao.view.interfaces.PhotoPath;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OtherWebActivity extends BaseFragmentActivity implements PhotoPath {

    @Bind(R.id.webViewC)
    CustomWebView mWebViewC;
    @Bind(R.id.title_refresh)
    TextView mTitleRefresh;
    @Bind(R.id.ProgressBar)
    ProgressBar mProgressBar;
    /**
     * Intent extra keys shared by onCreate and the static startActivity helper.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_STRING = "title";
    /**
     * Rewritten in place in onCreate before loading, so the host check, pdf and share all see the
     * tagged form.
     */
    private String url;
    private String title;
    /**
     * Holds the last tagged same-site link built in shouldOverrideUrlLoading; it is read only
     * within that call.
     */
    private String url_v1;
    @Bind(R.id.share)
    RelativeLayout share;
    private MarqueText header_titles;
    private AudioManager mAudioManager;
    /**
     * Request code sent with the storage permission request in pdf.
     */
    private final int REQUEST_WRITE = 1;
    /**
     * True while paused, starting true; the focus listener re-requests focus on a permanent loss
     * only while this is set.
     */
    private Boolean isPause = true;
    private String temp_title;
    String name = "temp";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_othes);
        ButterKnife.bind(this);

        // A missing title extra leaves title null, and the equals calls below would then throw;
        // startActivity(Activity, String, String) supplies both extras.
        url = getIntent().getStringExtra(URL_KEY);
        title = getIntent().getStringExtra(TITLE_STRING);
        header_titles = (MarqueText) findViewById(R.id.header_titles);
        header_titles.setText(title);
        // The title picks the header buttons: the app-name and code titles hide refresh and show
        // share, the protocol title only hides refresh, and any other title keeps the layout's
        // defaults.
        if (title.equals(getResources().getString(R.string.app_name))) {
            mTitleRefresh.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
        } else if (title.equals(getResources().getString(R.string.user_protocol))) {
            mTitleRefresh.setVisibility(View.GONE);
        } else if (title.equals(getResources().getString(R.string.yx_code))) {
            mTitleRefresh.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        mWebViewC.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        mWebViewC.getSettings().setBuiltInZoomControls(true);
        mWebViewC.getSettings().setSupportZoom(true);
        //设置可以访问本地文件缓存 ,打开localStorage ，在H5做缓存
        mWebViewC.getSettings().setDomStorageEnabled(true);
        //允许使用js脚本
        mWebViewC.getSettings().setJavaScriptEnabled(true);
        //允许载入图片
        mWebViewC.getSettings().setBlockNetworkImage(false);
        //不支持多窗口
        mWebViewC.getSettings().setSupportMultipleWindows(false);
        // Overview mode with a wide viewport zooms pages out to fit the screen width.
        mWebViewC.getSettings().setLoadWithOverviewMode(true);
        mWebViewC.getSettings().setUseWideViewPort(true);
        //设置编码格式
        mWebViewC.getSettings().setDefaultTextEncodingName("utf-8");

        // Page scripts reach the bridge under the name Xytxw; it receives this activity for both
        // constructor arguments.
        mWebViewC.addJavascriptInterface(new JavaScriptObj(OtherWebActivity.this, OtherWebActivity.this), "Xytxw");
        // The parameter shadows the field, so page titles replace the header text while the title
        // field keeps the intent value used for the share choice.
        mWebViewC.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                header_titles.setText(title);
            }

        });
        // The back key walks web history while possible; returning false otherwise lets the
        // activity handle back and finish.
        mWebViewC.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                        if (mWebViewC.canGoBack()) {
                            mWebViewC.goBack();//后退
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // runOnUiThread runs this at once because onCreate is already on the UI thread, so url is
        // tagged before the client below is set.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only urls containing index.php get tags. Example: a/index.php?x=1 becomes
                // a/index.php?x=1&source=Android&version=6&userId= plus the cached id, while
                // a/index.php?x=1&userId=5 only gains &source=Android&version=6.
                if (url.contains("index.php")) {
                    if (url.contains("?")) {
                        url += "&source=Android";
                    } else {
                        url += "?source=Android";
                    }
                    if (url.contains("&userId=")) {
                        url += "&version=6";
                    } else {
                        url += "&version=6&userId=" + UserCacheDataUtils.getData(OtherWebActivity.this,"id");
                    }
                }
                mWebViewC.load(url);
            }
        });
        // shouldOverrideUrlLoading returns true on every branch, so the web view never follows a
        // link by itself; each branch loads it explicitly or hands it off.
        mWebViewC.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The spinner shows on each page start and is hidden again in onPageFinished.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Pages of other sites open in the browser, away from the page bridge and the
                // user's id.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpUtils.toServer(OtherWebActivity.this.url)).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.contains("e/access.php") || url.contains("e/wap.php") || url.contains("wap/fen.php") || url.contains("fw_g.php")) {
                    String url_v;
                    if (url.contains("?")) {
                        url_v = url + "&source=Android";
                    } else {
                        url_v = url + "?source=Android";
                    }
                    if (url_v.contains("&userId=")) {
                        url_v1 = url_v + "&version=6";
                    } else {
                        url_v1 = url_v + "&version=6&userId=" + UserCacheDataUtils.getData(OtherWebActivity.this,"id");
                    }
                    // Report pages open in htmlWebViewActivity with url_v, which carries source
                    // but not version or userId; every other matched link loads url_v1 in place.
                    if (url_v.contains("apphtml.html") || url_v.contains("appywhtml.html")) {
                        // getQueryParameter returns null when reportType is absent, and that null
                        // is passed on as the extra.
                        String reportType = Uri.parse(url_v).getQueryParameter("reportType");
                        Intent intent_h = new Intent(OtherWebActivity.this, htmlWebViewActivity.class);
                        intent_h.putExtra("replace_url", url_v);
                        intent_h.putExtra("cp_name", "第三方存证报告");
                        intent_h.putExtra("baogao_name", "扫描结果");
                        intent_h.putExtra("htmlpath", url_v);
                        intent_h.putExtra("name", "report");
                        intent_h.putExtra("reportType", reportType);
                        intent_h.putExtra("uuId", "");
                        startActivity(intent_h);
                    } else {
                        webView.loadUrl(url_v1);
                    }

                } else if (url.contains("jd")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Remaining same-host links load unchanged.
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            // Cancelling makes the failing load stop, with no prompt offered to continue.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }
        });
    }


    @Override
    public void showToast() {
    }

    @Override
    public void photo() {
    }

    @Override
    public void picPhoto() {

    }

    /**
     * Without the storage permission this only requests it and returns, opening nothing on that
     * call.
     */
    @Override
    public void pdf(String pdfPath) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有存储权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET}, REQUEST_WRITE);

        } else {
            String baogao_name1 = "";
            // pdfPath is appended to a fixed base and the last path segment becomes the file name.
            // Example: pdfPath /r/a b.pdf gives file_name a b.pdf, encoded to a+b.pdf in url1.
            String furl = "https://go.example/appChiantEntrance.do" + pdfPath;
            int index = furl.lastIndexOf("/");
            String file_name = furl.substring(index + 1);
            String file_name2 = null;
            try {
                file_name2 = URLEncoder.encode(file_name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // replace swaps every occurrence of file_name in furl; the local file path keeps the
            // unencoded name.
            String url1 = furl.replace(file_name, file_name2);
            // Both branches start PDFWebViewActivity with the same extras, taken from the page url
            // rather than url1; whether the file already exists only decides whether downPdf is
            // called first.
            File file = new File(Environment.getExternalStorageDirectory() + "/temp/" + file_name);
            if (file.exists()) {
                try {
                    // Any exception while building or starting the viewer is caught here, and then
                    // nothing opens.
                    baogao_name1 = Uri.parse(url).getQueryParameter("reportType");
                    Intent intent = new Intent(this, PDFWebViewActivity.class);
                    intent.putExtra("replace_url", url);
                    intent.putExtra("cp_name", "第三方存证报告");
                    intent.putExtra("baogao_name", "扫描结果");
                    intent.putExtra("htmlpath", url);
                    intent.putExtra("name", "report");
                    intent.putExtra("reportType", baogao_name1);
                    intent.putExtra("uuId", "");
                    Logs.e("打印个人报告在线浏览地址", url1);
                    AppConfig.getInstance().setuuid("");
                    startActivity(intent);

                } catch (Exception e) {
                }

            } else {
                //文件不存在
                DownPdfFileUtil.downPdf(OtherWebActivity.this, url1, file_name);
                // downPdf is started before the viewer activity is launched.
                baogao_name1 = Uri.parse(url).getQueryParameter("reportType");
                Intent intent = new Intent(this, PDFWebViewActivity.class);
                intent.putExtra("replace_url", url);
                intent.putExtra("cp_name", "第三方存证报告");
                intent.putExtra("baogao_name", "扫描结果");
                intent.putExtra("htmlpath", this.url);
                intent.putExtra("name", "report");
                intent.putExtra("reportType", baogao_name1);
                intent.putExtra("uuId", "");
                Logs.e("打印个人报告在线浏览地址", url1);
                AppConfig.getInstance().setuuid("");
                startActivity(intent);

            }
        }
    }

    @Override
    public void htmlShare(String url, String name) {
        // The bridge-supplied url and name are shared with empty text.
        sharePDFUrl(url, name, "");
    }

    // 本页封装的点击事件
    @OnClick({R.id.header_backs,R.id.title_refresh,R.id.heade_rls,R.id.share})
    public void onViewClicked(View view) {
        // Back walks web history and finishes only at the first page; both refresh ids reload the
        // current page; share sends url with a text chosen by title.
        switch (view.getId()) {
            case R.id.header_backs: // 返回
                if (mWebViewC.canGoBack()) {
                    mWebViewC.goBack();
                } else
                    finish();
                break;
            case R.id.heade_rls: // 刷新页面
            case R.id.title_refresh: // 刷新页面
                mWebViewC.reload();
                break;
            case R.id.share: // 分享
                // Only the two titles that made the share button visible produce a share; any
                // other title does nothing.
                if (title.equals(getResources().getString(R.string.app_name))) {
                    sharePDFUrl(url, getResources().getString(R.string.app_name), "“央信”APP是社会化信息存证工具，快来下载体验吧！");
                } else if(title.equals(getResources().getString(R.string.yx_code))){
                    sharePDFUrl(url, getResources().getString(R.string.yx_code), "“央信”APP是社会化信息存证工具，快来下载体验吧！");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen is shown the music stream is unmuted and transient focus is taken;
        // onStop undoes both.
        super.onResume();
        isPause = false;
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        requestAudioFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the paused state that the focus listener checks.
        isPause = true;
    }

    @Override
    protected void onStop() {
        // The music stream stays muted until the next onResume, and focus is given back through
        // the same listener that requested it.
        super.onStop();
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * Puts both extras onCreate reads; a null title would make onCreate throw.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, OtherWebActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_STRING, title);
        activity.startActivity(intent);
    }

    /**
     * On a permanent loss while paused, focus is requested again; transient losses, and any loss
     * while resumed, are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    private void requestAudioFocus() {
        // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short period on the music stream, passing
        // this listener for later changes.
        int ret = mAudioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * furl serves as title url, link, comment and site url; name is the title and name2 is both
     * the text and the site name. ShareSDK.initSDK runs on every share.
     */
    private void sharePDFUrl(String furl, String name, String name2) {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和微信收藏使用
        oks.setTitle(name);
        //url仅在微信（包括好友和朋友圈）中使用
        oks.setTitleUrl(furl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(name2);
        oks.setImageUrl("http://images.example/images/yxappimg/share_img1.png");
        //url在微信、微博，Facebook等平台中使用
        oks.setUrl(furl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(furl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(name2);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(furl);
        // 启动分享GUI
        oks.show(OtherWebActivity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // removeAllCookie clears the cookie store shared by the app's web views, not just this
        // page's cookies, and sync writes that removal out.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // clearCache(true) also deletes disk files; destroy comes last because the view can't
            // be used after it, and any exception is printed so teardown still returns.
            mWebViewC.clearCache(true);
            mWebViewC.removeAllViews();
            mWebViewC.clearHistory();
            mWebViewC.destroy();
            mWebViewC = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
