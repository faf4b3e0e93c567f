/*
 * Shows a web page in a WebView, with an optional title and the start address both taken from the
 * launching intent. Pages on the start address's host stay in the view with source, version and
 * user-id query parameters added, while tel: links and other hosts go to an outside app. A
 * progress dialog covers each page load unless the activity is paused. On each resume, a stored
 * scan or text result, picked by the app's click index, is passed into the page through a
 * javascript: call to setResult, and a bridge object is exposed to pages under the name Xytxw.
 */
package com.qr.shandao.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.qr.shandao.R;
import com.qr.shandao.app.App;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.custom.MarqueText;
import com.qr.shandao.utils.JavaScriptObj;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.qr.shandao.view.interfaces.PhotoPath;

import org.json.JSONObject;

public class WebViewActivity extends BaseFragmentActivity implements View.OnClickListener, PhotoPath {

    private WebView webview;
    private static final String NAME_STRING = "name";
    private ProgressDialog dialog;
    private MarqueText titleView;
    /**
     * True between onPause and onResume; the page callbacks check it so the progress dialog is
     * neither shown nor dismissed while the activity is paused.
     */
    private boolean isStop;
    String name = "temp";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_act);
        ImageView imageView = (ImageView) findViewById(R.id.header_backs);
        imageView.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.id_webview);
        titleView = (MarqueText) findViewById(R.id.id_title);
        String str = getIntent().getStringExtra(NAME_STRING);
        String urls = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中，请稍后...");
        webview.addJavascriptInterface(new JavaScriptObj(this, this), "Xytxw");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Calls, and pages of other sites, open outside, away from the page bridge and the
                // user's id.
                if (url.startsWith("tel:") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } else {
                    // Adds source with ? or & depending on whether a query already exists, so the
                    // later steps can always append with &. Example: page.html becomes
                    // page.html?source=Android.
                    url = url.contains("?") ? url + "&source=Android" : url + "?source=Android";
                    // If the link already has a userId, only version is added; otherwise version
                    // and the cached user id are added. Example: page.html?source=Android becomes
                    // page.html?source=Android&version=5&userId= followed by the cached id.
                    url = url.contains("&userId=") ? url + "&version=5" : url + "&version=5&userId=" + UserCacheDataUtils.getData(WebViewActivity.this, "id");
                    // This extra copy is only written to the log; the view loads url.
                    String urls = url + "&version=5";
                    Logs.e("打印网址显示页1", urls);
                    view.loadUrl(url);
                }
                // Returning true in both branches means the WebView never loads the original link
                // itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (dialog != null && !dialog.isShowing() && !isStop) {
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog != null && dialog.isShowing() && !isStop) {
                    dialog.dismiss();
                }
                App.clear();
            }
        });

        webview.loadUrl(urls);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //开启DomStorage缓存
        webview.getSettings().setDomStorageEnabled(true);
    }

    /**
     * All five PhotoPath callbacks have empty bodies, so requests routed to them have no effect in
     * this screen.
     */
    @Override
    public void showToast() {

    }

    @Override
    public void photo() {

    }

    @Override
    public void picPhoto() {

    }

    @Override
    public void pdf(String str) {


    }

    @Override
    public void htmlShare(String path, String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_backs:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once rather than stepping back through the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 将文本转为安全的 JS 字符串字面量，'%' 需转义，因为 javascript: 地址会先被 URL 解码
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "%25");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        if (webview.getVisibility() == View.VISIBLE) {
            // The click index picks which stored value goes back to the page. Index 1 sends the
            // numeric barcode inside quotes, and indexes 2 and 3 send the text result quoted by
            // jsString. A zero barcode or an empty result sends nothing.
            switch (AppConfig.getInstance().getClickIndex()) {
                case 1:
                    if (App.BARCODE != 0L) {
                        webview.loadUrl("javascript:setResult(1,\"" + App.BARCODE + "\")");
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(AppConfig.RESULT)) {
                        webview.loadUrl("javascript:setResult(2," + jsString(AppConfig.RESULT) + ")");
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(AppConfig.RESULT)) {
                        webview.loadUrl("javascript:setResult(3," + jsString(AppConfig.RESULT) + ")");
                    }

                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before dismissing, so a page callback that arrives while the activity is paused
        // cannot show the dialog again.
        isStop = true;
        if(dialog!=null&& dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
